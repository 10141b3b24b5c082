/*
 * Checks SprtActivity's static URL-connection calls against a com.sun.net.httpserver server on a
 * free loopback port. Each test opens a connection to get an integer id, sends a request through
 * that id to get the status, reads the body or headers by id, then closes it. setUp starts a fresh
 * server before each test and tearDown stops it at once.
 */
package com.valvirio.nananajpn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.zaldarix.sprt.SprtActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

/** The engine's HTTP requests, against a server on loopback. */
@RunWith( RobolectricTestRunner.class )
public class HttpConnTest
{
	private HttpServer	server;
	private String		base;

	@Before
	public void setUp( ) throws Exception
	{
		// Port 0 lets the system pick a free port, and base is built from the port actually bound.
		server = HttpServer.create( new InetSocketAddress( "127.0.0.1", 0 ), 0 );
		// One handler serves every path. /echo returns the request body with 200, and any other
		// path returns a fixed text with 404. The X-Type header reports the request method and
		// Content-Type, so the test can see what was sent.
		server.createContext( "/", exchange -> {
			byte[ ] body = exchange.getRequestBody( ).readAllBytes( );
			boolean found = exchange.getRequestURI( ).getPath( ).equals( "/echo" );
			if( ! found ) body = "no such page".getBytes( StandardCharsets.UTF_8 );
			exchange.getResponseHeaders( ).add( "X-Type", exchange.getRequestMethod( ) + " " + exchange.getRequestHeaders( ).getFirst( "Content-Type" ) );
			exchange.sendResponseHeaders( found ? 200 : 404, body.length );
			try( OutputStream out = exchange.getResponseBody( ) ) { out.write( body ); }
		} );
		server.start( );
		base = "http://127.0.0.1:" + server.getAddress( ).getPort( );
	}

	@After
	public void tearDown( ) { server.stop( 0 ); }

	@Test
	public void postEchoesBodyAndHeadersUntilClosed( )
	{
		byte[ ] body = "{\"a\":1}".getBytes( StandardCharsets.UTF_8 );
		int id = SprtActivity.OpenURLConnection( base + "/echo", "application/json", body.length );
		assertTrue( id >= 0 );
		assertEquals( 200, SprtActivity.RequestURLConnection( id, "POST", body ) );
		assertArrayEquals( body, SprtActivity.ReadURLConnection( id ) );
		// HttpServer stores header names with only the first letter upper-case, so X-Type comes
		// back as X-type. Each header is expected as one name: value line.
		assertTrue( SprtActivity.ReadURLConnectionHeader( id ), SprtActivity.ReadURLConnectionHeader( id ).contains( "X-type: POST application/json\n" ) );
		SprtActivity.CloseURLConnection( id );
		assertNull( SprtActivity.ReadURLConnection( id ) );
	}

	@Test
	public void errorsGiveStatusErrorBodyOrMinusOne( ) throws Exception
	{
		int id = SprtActivity.OpenURLConnection( base + "/missing", "", 0 );
		assertEquals( 404, SprtActivity.RequestURLConnection( id, "GET", null ) );
		assertEquals( "no such page", new String( SprtActivity.ReadURLConnection( id ), StandardCharsets.UTF_8 ) );
		SprtActivity.CloseURLConnection( id );

		int closed;
		// The socket is closed as soon as its free port is read, so nothing listens there. The
		// request fails to connect, and that must give -1 rather than a status.
		try( ServerSocket socket = new ServerSocket( 0 ) ) { closed = socket.getLocalPort( ); }
		id = SprtActivity.OpenURLConnection( "http://127.0.0.1:" + closed + "/", "", 0 );
		assertEquals( -1, SprtActivity.RequestURLConnection( id, "GET", null ) );
		SprtActivity.CloseURLConnection( id );

		assertEquals( -1, SprtActivity.OpenURLConnection( "not a url", "", 0 ) );
	}
}
