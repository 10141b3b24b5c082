/*
 * Robolectric tests for the uuid backup. Pausing copies the engine's uuid into uuid.bak and into
 * the default preferences. A uuid.bak found at launch becomes the engine's uuid.txt. The backup
 * agent registers only its two base helpers. A third test checks microphone recording.
 */
package com.valvirio.nananajpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaRecorder;
import android.preference.PreferenceManager;

import com.zaldarix.sprt.SprtActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

/** Audio recording; the uuid backup and its restore. */
@RunWith( RobolectricTestRunner.class )
public class BackupRecorderTest
{
	private static String read( File file ) throws Exception { return new String( Files.readAllBytes( file.toPath( ) ) ); }

	@Test
	public void pauseBacksUpTheEnginesUuid( ) throws Exception
	{
		ActivityController<MainActivity> controller = Host.launch( );
		MainActivity activity = controller.get( );
		// The engine's uuid lives in the private data directory, separate from the files directory
		// where uuid.bak goes.
		Files.write( new File( activity.getDir( "data", Context.MODE_PRIVATE ), "uuid.txt" ).toPath( ), "engine-uuid".getBytes( ) );
		controller.pause( );
		assertEquals( "engine-uuid", read( new File( activity.getFilesDir( ), "uuid.bak" ) ) );
		assertEquals( "engine-uuid", PreferenceManager.getDefaultSharedPreferences( activity ).getString( "uuid", null ) );

		MainBackup agent = new MainBackup( );
		// attach is hidden from apps, so reflection gives the agent the application as its base
		// context before onCreate.
		ReflectionHelpers.callInstanceMethod( agent, "attach", ClassParameter.from( Context.class, activity.getApplication( ) ) );
		agent.onCreate( );
		Map<String, ?> helpers = ReflectionHelpers.getField( ReflectionHelpers.callInstanceMethod( agent, "getDispatcher" ), "mHelpers" );
		// Exactly the two keys from SprtBackup.onCreate appear, so MainBackup's EntryBackupFiles
		// adds none.
		assertEquals( "[prefs, uuid]", helpers.keySet( ).toString( ) );
	}

	@Test
	public void restoredBackupBecomesTheUuidAtLaunch( ) throws Exception
	{
		File bak = new File( Host.context( ).getFilesDir( ), "uuid.bak" );
		Files.write( bak.toPath( ), "restored-uuid".getBytes( ) );
		Host.launch( );
		assertEquals( "restored-uuid", read( new File( Host.context( ).getDir( "data", Context.MODE_PRIVATE ), "uuid.txt" ) ) );
		// The backup is consumed: launch deletes it after copying.
		assertFalse( bak.exists( ) );
		assertTrue( Host.engine( ).contains( "start()" ) );
	}

	@Test
	public void recordsTheMicrophoneIntoRecord3gp( )
	{
		MainActivity activity = Host.launch( ).get( );
		SprtActivity.StartAudioRecord( );
		// Reaches the MediaRecorder through the activity's _audioRecorder field, since
		// StartAudioRecord is static and returns nothing.
		MediaRecorder recorder = ReflectionHelpers.getField( ReflectionHelpers.getField( activity, "_audioRecorder" ), "_recorder" );
		ShadowMediaRecorder shadow = shadowOf( recorder );
		assertEquals( ShadowMediaRecorder.STATE_RECORDING, shadow.getState( ) );
		assertEquals( MediaRecorder.AudioSource.MIC, shadow.getAudioSource( ) );
		assertEquals( new File( System.getProperty( "java.io.tmpdir" ), "record.3gp" ).getPath( ), shadow.getOutputPath( ) );
		SprtActivity.StopAudioRecord( );
		// StopAudioRecord releases the recorder, and the shadow still reports its state after
		// release.
		assertEquals( ShadowMediaRecorder.STATE_RELEASED, shadow.getState( ) );
	}
}
