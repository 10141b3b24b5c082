/*
 * Records the microphone as AMR narrowband into a 3GP file named record.3gp in the temp directory.
 * Start ends any earlier recording first, and a failed start leaves no recorder.
 */
package com.zaldarix.sprt;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/*
	マイク録音
		キャッシュフォルダ（java.io.tmpdir）の record.3gp に録音する
*/
public class SprtAudioRecorder
{
	private MediaRecorder				_recorder			= null;
	
	public void							Start				( )
	{
		Stop( );
		_recorder = new MediaRecorder( );
		// MediaRecorder needs this order: source, format, encoder, output file, then prepare and
		// start.
		_recorder.setAudioSource( MediaRecorder.AudioSource.MIC );
		_recorder.setOutputFormat( MediaRecorder.OutputFormat.THREE_GPP );
		_recorder.setAudioEncoder( MediaRecorder.AudioEncoder.AMR_NB );
		_recorder.setOutputFile( new File( System.getProperty( "java.io.tmpdir" ), "record.3gp" ).getPath( ) );
		try
		{
			_recorder.prepare( );
			_recorder.start( );
		}
		catch( IOException | RuntimeException e )
		{
			e.printStackTrace( );
			_recorder.release( );
			_recorder = null;
		}
	}
	
	public void							Stop				( )
	{
		if( _recorder == null )	return;
		try
		{
			_recorder.stop( );
		}
		catch( RuntimeException e )
		{
			// 録音が無いまま停止した
			e.printStackTrace( );
		}
		// Release runs even when stop threw.
		_recorder.release( );
		_recorder = null;
	}
}
