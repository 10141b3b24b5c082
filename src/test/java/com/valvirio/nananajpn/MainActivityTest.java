/*
 * Drives MainActivity under Robolectric, launched by Host with a faked OpenGL ES version. It
 * checks what reaches the engine by reading the calls ShadowJNILib recorded, drained by
 * Host.engine() with the timer's update() calls left out. A test drains before the step it checks,
 * so only that step's calls are compared.
 */
package com.valvirio.nananajpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.zaldarix.sprt.SprtActivity;
import com.zaldarix.sprt.engine.ShadowJNILib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Launch, lifecycle, back key, engine abort, notification tap. */
@RunWith( RobolectricTestRunner.class )
public class MainActivityTest
{
	@Test
	public void launchHandsFoldersToEngineThenStartsAndTicksAt30Hz( )
	{
		Host.launch( );
		List<String> calls = Host.engine( );
		int sysinit = 0;
		while( ! calls.get( sysinit ).startsWith( "sysinit(" ) ) sysinit++;
		// Strips the sysinit( prefix and the closing parenthesis, then splits on commas into seven
		// arguments. The first six must be folder paths ending in a slash.
		String[ ] args = calls.get( sysinit ).replaceAll( "^sysinit\\(|\\)$", "" ).split( "," );
		assertEquals( 7, args.length );
		for( int i = 0; i < 6; i++ )
			assertTrue( args[ i ], args[ i ].endsWith( "/" ) );
		assertEquals( "boottype(-1)", calls.get( sysinit + 1 ) );
		assertEquals( "start()", calls.get( sysinit + 2 ) );
		assertTrue( calls.indexOf( "onMusic(0)" ) > sysinit + 2 );
		assertTrue( calls.indexOf( "onResume()" ) > sysinit + 2 );

		ShadowJNILib.calls.clear( );
		// One second of virtual time on the main looper at 30 Hz gives 30 update() calls. The
		// range 29 to 31 allows for where the first tick falls.
		ShadowLooper.idleMainLooper( 1, TimeUnit.SECONDS );
		int updates = Collections.frequency( ShadowJNILib.calls, "update()" );
		assertTrue( "updates in 1 s: " + updates, updates >= 29 && updates <= 31 );
	}

	@Test
	public void launchBelowEs2ShowsAbortAndEngineGetsNothing( )
	{
		// reqGlEsVersion keeps the major version in the upper 16 bits, so 0x10001 is ES 1.1 and
		// the default 0x20000 is 2.0.
		ActivityController<MainActivity> controller = Host.launch( 0x10001 );
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog( );
		assertTrue( dialog.isShowing( ) );
		assertTrue( shadowOf( dialog ).getMessage( ).toString( ).startsWith( "この端末では動作しません。" ) );

		controller.get( ).onKeyUp( KeyEvent.KEYCODE_BACK, new KeyEvent( KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK ) );
		assertTrue( controller.get( ).isFinishing( ) );
		// Below ES 2.0 the engine gets not even sysinit, and back while the abort dialog shows
		// finishes the activity.
		assertEquals( Collections.emptyList( ), Host.engine( ) );
	}

	@Test
	public void lifecycleAndBackKeyReachEngine( )
	{
		ActivityController<MainActivity> controller = Host.launch( );
		NotificationManager nm = ( NotificationManager )Host.context( ).getSystemService( Context.NOTIFICATION_SERVICE );
		controller.pause( );
		nm.notify( 7, new Notification.Builder( Host.context( ), Host.context( ).getPackageName( ) ).setSmallIcon( R.mipmap.icon ).build( ) );
		// Drains the pause's calls so the next read holds only what resume sent. Resume also
		// clears the notification posted while paused.
		Host.engine( );
		controller.resume( );
		assertTrue( Host.engine( ).contains( "onResume()" ) );
		assertEquals( 0, nm.getActiveNotifications( ).length );

		controller.get( ).onKeyUp( KeyEvent.KEYCODE_BACK, new KeyEvent( KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK ) );
		assertEquals( List.of( "onKeyBack()" ), Host.engine( ) );
		assertFalse( controller.get( ).isFinishing( ) );
		// Abort shows its message in a dialog. Cancelling it and running the main looper finishes
		// the activity, which back alone did not.
		SprtActivity.Abort( "a message", 1 );
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog( );
		assertEquals( "a message", shadowOf( dialog ).getMessage( ).toString( ) );
		dialog.cancel( );
		Host.idle( );
		assertTrue( controller.get( ).isFinishing( ) );

		controller.pause( );
		assertTrue( Host.engine( ).contains( "onPause()" ) );
		controller.stop( ).destroy( );
		assertTrue( Host.engine( ).contains( "onShutdown(false)" ) );
	}

	@Test
	public void notificationTapHandsBootIdToEngine( )
	{
		ActivityController<MainActivity> controller = Host.launch( );
		Host.engine( );
		controller.newIntent( new Intent( Host.context( ), MainActivity.class ).putExtra( "boot", 5 ) );
		assertEquals( List.of( "boottype(5)" ), Host.engine( ) );
	}
}
