/*
 * Checks the notifications posted by SprtActivity's local alarms and by FCMService's push
 * messages, read back through Robolectric's NotificationManager shadow. fireAlarm schedules alarm
 * 3 for a minute ahead and checks how it was scheduled. It then fires the alarm's PendingIntent at
 * once and runs the main looper, so the notification is posted before the test reads it.
 */
package com.valvirio.nananajpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;
import com.zaldarix.sprt.SprtActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;

/** Local alarms and push messages post notifications; a tap reaches the engine. */
@RunWith( RobolectricTestRunner.class )
public class NotificationTest
{
	private NotificationManager	nm;

	@Before
	public void setUp( )
	{
		// AsyncTask work then runs at once on the thread that starts it instead of on a background
		// executor, so none is left pending when the asserts run.
		ShadowPausedAsyncTask.overrideExecutor( Runnable::run );
		nm = ( NotificationManager )Host.context( ).getSystemService( Context.NOTIFICATION_SERVICE );
	}

	private ShadowAlarmManager.ScheduledAlarm fireAlarm( String message ) throws Exception
	{
		ShadowAlarmManager alarms = shadowOf( ( AlarmManager )Host.context( ).getSystemService( Context.ALARM_SERVICE ) );
		long now = System.currentTimeMillis( );
		assertTrue( SprtActivity.AlarmStart( 3, "title", message, 60, false ) );
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm( );
		assertEquals( AlarmManager.RTC_WAKEUP, alarm.getType( ) );
		// The trigger time must be 60 s from now, with 2000 ms of slack for the time between
		// reading the clock and scheduling.
		assertEquals( now + 60000, alarm.getTriggerAtMs( ), 2000 );
		assertTrue( alarm.isAllowWhileIdle( ) );
		alarm.operation.send( );
		Host.idle( );
		return alarm;
	}

	/**
	 * String.valueOf turns a missing text into the word null instead of throwing, so a failed
	 * assert shows a readable value.
	 */
	private static String text( Notification n ) { return String.valueOf( n.extras.getCharSequence( Notification.EXTRA_TEXT ) ); }

	private static Bitmap picture( Notification n )
	{
		// Inflates the notification's custom layout to read the bitmap shown in its icon view.
		ImageView icon = n.contentView.apply( Host.context( ), null ).findViewById( R.id.icon );
		return ( ( BitmapDrawable )icon.getDrawable( ) ).getBitmap( );
	}

	@Test
	public void alarmPostsShortTextAndTapBootsWithItsId( ) throws Exception
	{
		ActivityController<MainActivity> controller = Host.launch( );
		String message = "A message of more than twenty characters";
		fireAlarm( message );
		Notification n = shadowOf( nm ).getNotification( 3 );
		// The collapsed text is the first 16 characters plus three dots, 19 in all. The custom
		// layout's message view keeps all 40 characters.
		assertEquals( "A message of mor...", text( n ) );
		TextView full = n.contentView.apply( Host.context( ), null ).findViewById( R.id.message );
		assertEquals( message, full.getText( ).toString( ) );

		Intent tap = shadowOf( n.contentIntent ).getSavedIntent( );
		assertEquals( MainActivity.class.getName( ), tap.getComponent( ).getClassName( ) );
		Host.engine( );
		controller.newIntent( tap );
		// Tapping relaunches MainActivity with the alarm's id, which reaches the engine as
		// boottype(3).
		assertEquals( List.of( "boottype(3)" ), Host.engine( ) );

		SprtActivity.AlarmStop( 3 );
		assertTrue( shadowOf( ( AlarmManager )Host.context( ).getSystemService( Context.ALARM_SERVICE ) ).getScheduledAlarms( ).isEmpty( ) );
	}

	@Test
	public void alarmWithPictureFetchesItOrPostsWithout( ) throws Exception
	{
		Host.launch( );
		Bitmap bitmap = Bitmap.createBitmap( 5, 7, Bitmap.Config.ARGB_8888 );
		ByteArrayOutputStream png = new ByteArrayOutputStream( );
		bitmap.compress( Bitmap.CompressFormat.PNG, 100, png );
		HttpServer server = HttpServer.create( new InetSocketAddress( "127.0.0.1", 0 ), 0 );
		server.createContext( "/pic.png", exchange -> {
			exchange.sendResponseHeaders( 200, png.size( ) );
			try( OutputStream out = exchange.getResponseBody( ) ) { png.writeTo( out ); }
		} );
		server.start( );
		try
		{
			// Text before <pic> becomes the notification text, and the URL after it is fetched. An
			// icon 5 pixels wide means the served 5 by 7 PNG was used.
			fireAlarm( "Look<pic>http://127.0.0.1:" + server.getAddress( ).getPort( ) + "/pic.png" );
			assertEquals( "Look", text( shadowOf( nm ).getNotification( 3 ) ) );
			assertEquals( 5, picture( shadowOf( nm ).getNotification( 3 ) ).getWidth( ) );
		}
		finally
		{
			server.stop( 0 );
		}
		int closed;
		try( ServerSocket socket = new ServerSocket( 0 ) ) { closed = socket.getLocalPort( ); }
		// Cleared first so the reads below see only the notification this alarm posts.
		nm.cancelAll( );
		fireAlarm( "Nothing<pic>http://127.0.0.1:" + closed + "/pic.png" );
		assertEquals( "Nothing", text( shadowOf( nm ).getNotification( 3 ) ) );
		// With nothing listening on that port, the notification is still posted, with an icon 48
		// pixels wide instead of the picture.
		assertEquals( 48, picture( shadowOf( nm ).getNotification( 3 ) ).getWidth( ) );
	}

	@Test
	public void pushMessagesPostTheirMessageOrNothing( )
	{
		// Push data takes its text from message, or else from body, and data with neither posts
		// nothing. A message with only a notification payload uses that payload's body. Each posts
		// as id 0.
		FCMService service = Robolectric.buildService( FCMService.class ).create( ).get( );
		service.onMessageReceived( new RemoteMessage( Map.of( "title", "T", "message", "M" ), null ) );
		Host.idle( );
		assertEquals( "M", text( shadowOf( nm ).getNotification( 0 ) ) );

		service.onMessageReceived( new RemoteMessage( Map.of( "body", "B" ), null ) );
		Host.idle( );
		assertEquals( "B", text( shadowOf( nm ).getNotification( 0 ) ) );

		nm.cancelAll( );
		service.onMessageReceived( new RemoteMessage( Map.of( "title", "T" ), null ) );
		Host.idle( );
		assertNull( shadowOf( nm ).getNotification( 0 ) );

		service.onMessageReceived( new RemoteMessage( null, new RemoteMessage.Notification( "NT", "NB" ) ) );
		Host.idle( );
		assertNotNull( shadowOf( nm ).getNotification( 0 ) );
		assertEquals( "NB", text( shadowOf( nm ).getNotification( 0 ) ) );
	}
}
