/*
 * Runs one HTTP request per instance: OpenHttp builds the HttpURLConnection, then RequestHttp
 * sends the method and an optional body and returns the status, then ReadHttp and ReadHttpHeader
 * read the reply. The later calls use m_conn without a null check, so OpenHttp must succeed first.
 * Errors become false, -1 or null.
 */
package com.zaldarix.sprt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/*
	HTTP 接続
		m_id	SprtActivity が割り当てる接続ＩＤ
*/
public class HttpConn
{
	/**
	 * Thirty seconds in milliseconds, used as both the connect timeout and the read timeout.
	 */
	private static final int			TIMEOUT				= 30000;
	
	public	int							m_id				= -1;
	/**
	 * Null until OpenHttp succeeds, and each later method dereferences it.
	 */
	private	HttpURLConnection			m_conn				= null;
	
	/*
		接続を開く
			cls			Content-Type（空なら付けない）
			data_len	送信するデータ長（0 以下なら指定しない）
	*/
	public boolean						OpenHttp			( String url, String cls, int data_len )
	{
		try
		{
			m_conn = ( HttpURLConnection )new URL( url ).openConnection( );
			m_conn.setConnectTimeout( TIMEOUT );
			m_conn.setReadTimeout( TIMEOUT );
			if( cls != null && ! cls.isEmpty( ) )	m_conn.setRequestProperty( "Content-Type", cls );
			// The body size becomes binding: RequestHttp must write exactly data_len bytes, or the
			// write fails and it returns -1.
			if( data_len > 0 )						m_conn.setFixedLengthStreamingMode( data_len );
			return	true;
		}
		catch( IOException | ClassCastException e )
		{
			e.printStackTrace( );
			return	false;
		}
	}
	
	/*
		リクエスト送信
			レスポンスのステータスコードを返す。失敗時は -1。
	*/
	public int							RequestHttp			( String method, byte[ ] buf )
	{
		try
		{
			m_conn.setRequestMethod( method );
			if( buf != null && buf.length > 0 )
			{
				m_conn.setDoOutput( true );
				OutputStream out = m_conn.getOutputStream( );
				out.write( buf );
				out.close( );
			}
			// Error statuses such as 404 come back as values, not exceptions.
			return	m_conn.getResponseCode( );
		}
		catch( IOException e )
		{
			e.printStackTrace( );
			return	-1;
		}
	}
	
	/*
		レスポンス本体（400 以上はエラー本体）を返す。無ければ null。
	*/
	public byte[ ]						ReadHttp			( )
	{
		try
		{
			// For status 400 and up getInputStream throws, so the error stream is read instead; it
			// is null when there is no body.
			InputStream in = m_conn.getResponseCode( ) >= 400 ? m_conn.getErrorStream( ) : m_conn.getInputStream( );
			if( in == null )	return	null;
			ByteArrayOutputStream out = new ByteArrayOutputStream( );
			byte[ ] b = new byte[ 4096 ];
			for( int n; ( n = in.read( b ) ) != -1; )
				out.write( b, 0, n );
			in.close( );
			return	out.toByteArray( );
		}
		catch( IOException e )
		{
			e.printStackTrace( );
			return	null;
		}
	}
	
	/*
		レスポンスヘッダを "名前: 値" の行で返す
	*/
	public String						ReadHttpHeader		( )
	{
		StringBuilder sb = new StringBuilder( );
		for( Map.Entry<String, List<String>> e : m_conn.getHeaderFields( ).entrySet( ) )
		{
			// The status line is stored under the null key.
			if( e.getKey( ) == null )	continue;	// ステータス行
			for( String v : e.getValue( ) )
				sb.append( e.getKey( ) ).append( ": " ).append( v ).append( '\n' );
		}
		return	sb.toString( );
	}
}
