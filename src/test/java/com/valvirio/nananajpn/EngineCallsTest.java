/*
 * Robolectric tests for the engine-facing static calls of SprtActivity: store queries, purchase
 * recovery and finalizing, browser and embedded video, device facts, clipboard, wake lock, system
 * sound, media scan, exit, sensor and music forwarding, and ad-tracking events. Results are read
 * from recorded engine calls, from log tags and from shadows of the system services. Entries put
 * in j.s_store are cleared after each test.
 */
package com.valvirio.nananajpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.Surface;
import android.widget.RelativeLayout;

import b.b.a.b.a.g;
import b.c.a.j;
import b.c.a.m;
import b.c.a.o;

import com.zaldarix.sprt.SprtActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SignalStrengthBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/** Store, browser and video, device facts, clipboard, wake lock and the rest, sensors, ad tracking. */
@RunWith( RobolectricTestRunner.class )
public class EngineCallsTest
{
	/**
	 * Purchase JSON shared by the store tests; its Base64 form is what the engine must receive.
	 */
	private static final String	PURCHASE	= "{\"productId\":\"gem100\",\"orderId\":\"GPA.1\",\"developerPayload\":\"user\",\"purchaseState\":0}";

	/**
	 * j.s_store is static, so without this, entries from one test would reach the next.
	 */
	@After
	public void tearDown( ) { j.s_store.clear( ); }

	private static String lastLog( String tag )
	{
		// Takes the newest message of a tag; an empty log for that tag throws.
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag( tag );
		return logs.get( logs.size( ) - 1 ).msg;
	}

	private static SignalStrength gsm( int rssi )
	{
		// Builds a signal strength holding one GSM cell with the given RSSI in dBm.
		return SignalStrengthBuilder.newBuilder( ).setCellSignalStrengths( List.of( CellSignalStrengthGsmBuilder.newBuilder( ).setRssi( rssi ).build( ) ) ).build( );
	}

	@Test
	public void unpaidStoreKnowsNothingAndFailsPurchase( )
	{
		MainActivity activity = Host.launch( ).get( );
		assertTrue( ReflectionHelpers.<j>getField( activity, "mHelper" ).c( ) );
		// Called once to set aside calls made during launch, so the exact list below holds only
		// the two query results.
		Host.engine( );
		SprtActivity.QueryDescription( "gem100" );
		SprtActivity.QueryPurchase( "gem100", "user" );
		// With j.s_store empty, the product fields are all null, and the purchase fails with state
		// -1 and a message in the third field.
		assertEquals( List.of( "onProduct(null,null,null,null)", "onPurchase(null,-1,Purchase of gem100 failed: the store takes no payment.,null)" ), Host.engine( ) );
	}

	@Test
	public void ownedPurchaseIsRecoveredAnsweredAndConsumed( ) throws Exception
	{
		j.s_store.add( new m( PURCHASE, "sig" ) );
		j.s_store.add( new m( PURCHASE.replace( "gem100", "gem200" ), "sig" ) );
		j.s_store.add( new o( "{\"productId\":\"gem100\",\"title\":\"Gems\",\"price\":\"¥100\",\"description\":\"A bag\"}" ) );
		// Entries present at launch are reported to the engine as recovered purchases, with the
		// JSON Base64-encoded.
		Host.launch( );
		// Flag 0 is Base64.DEFAULT; the engine must receive exactly this encoding.
		String json = Base64.encodeToString( PURCHASE.getBytes( ), 0 );
		assertTrue( Host.engine( ).contains( "onPurchaseRecover(gem100," + json + ",sig)" ) );
		SprtActivity.QueryDescription( "gem100" );
		SprtActivity.QueryPurchase( "gem100", "user" );
		// State 0 with the JSON and the signature answers a purchase of an item already held.
		assertEquals( List.of( "onProduct(gem100,Gems,¥100,A bag)", "onPurchase(gem100,0," + json + ",sig)" ), Host.engine( ) );

		// Unknown gem300 yields null fields, while gem100 still resolves.
		Host.fromEngine( ( ) -> { SprtActivity.QueryDescription( "gem300" ); SprtActivity.QueryDescription( "gem100" ); } );
		assertEquals( List.of( "onProduct(null,null,null,null)", "onProduct(gem100,Gems,¥100,A bag)" ), Host.engine( ) );
		Host.fromEngine( ( ) -> { SprtActivity.FinalizePurchase( "gem100", true ); SprtActivity.FinalizePurchase( "gem200", false ); } );
		// Both finalized items are gone from j.s_store, whichever boolean was passed.
		assertNull( j.s_store.b( "gem100" ) );
		assertNull( j.s_store.b( "gem200" ) );
		// Only the true call is logged under that tag. The last entry is gem100's, with price=100
		// matching the digits of ¥100 and the orderId from the JSON.
		assertEquals( "trackEvent 課金 ltvId=0 value=0 price=100 sku=gem100 orderId=GPA.1", lastLog( "Fox" ) );
	}

	@Test
	public void browserOpensUrlsAndVideoPlaysInItsFrame( )
	{
		MainActivity activity = Host.launch( ).get( );
		SprtActivity.OpenURL( "https://example.com/a" );
		SprtActivity.OpenWebView( "https://example.com/b", false, 0, 0, 10, 10 );
		// getNextStartedActivity returns the most recently started intent first, so the web view's
		// URL comes before OpenURL's; both open as ACTION_VIEW.
		for( String url : new String[ ] { "https://example.com/b", "https://example.com/a" } )
		{
			Intent view = shadowOf( activity ).getNextStartedActivity( );
			assertEquals( Intent.ACTION_VIEW, view.getAction( ) );
			assertEquals( url, view.getDataString( ) );
		}

		RelativeLayout root = ReflectionHelpers.getField( activity, "mRootLayout" );
		SprtActivity.OpenYoutube( "vid", false, 10, 20, 300, 200 );
		Host.idle( );
		// Index 1 is the video frame added after the root's first child. Its margins and size must
		// equal the x, y, width and height passed in.
		RelativeLayout.LayoutParams frame = ( RelativeLayout.LayoutParams )root.getChildAt( 1 ).getLayoutParams( );
		assertTrue( root.getChildAt( 1 ) instanceof g );
		assertEquals( "10,20,300,200", frame.leftMargin + "," + frame.topMargin + "," + frame.width + "," + frame.height );
		assertEquals( "play vid", lastLog( "player" ) );
		assertEquals( "init YOUR_SENDER_ID", ShadowLog.getLogsForTag( "player" ).get( 0 ).msg );
		assertTrue( SprtActivity.IsYoutube( "vid" ) );
		ShadowLog.clear( );
		// ResumeYoutube plays the same video again, which shows as a fresh play log after
		// clearing.
		SprtActivity.ResumeYoutube( );
		assertEquals( "play vid", lastLog( "player" ) );

		SprtActivity.CloseYoutube( "vid" );
		Host.idle( );
		assertEquals( 1, root.getChildCount( ) );
		// After closing, the frame is removed and IsYoutube answers false.
		assertFalse( SprtActivity.IsYoutube( "" ) );
	}

	@Test
	public void deviceFactsComeFromTheDevice( )
	{
		// Runs AsyncTasks inline so that work started at launch finishes before the assertions.
		ShadowPausedAsyncTask.overrideExecutor( Runnable::run );
		// Both ids are emptied first, so the non-empty checks below prove that launch filled them.
		ReflectionHelpers.setStaticField( SprtActivity.class, "s_adv_id", "" );
		SprtActivity.s_register_id = "";
		SensorManager sensors = ( SensorManager )Host.context( ).getSystemService( Context.SENSOR_SERVICE );
		// No accelerometer is registered yet, so availability is false until the shadow adds one.
		assertFalse( SprtActivity.IsAvailableAccelerometer( ) );
		shadowOf( sensors ).addSensor( ShadowSensor.newInstance( Sensor.TYPE_ACCELEROMETER ) );
		ActivityController<MainActivity> controller = Host.launch( );
		MainActivity activity = controller.get( );
		assertTrue( SprtActivity.IsAvailableAccelerometer( ) );
		assertFalse( SprtActivity.IsAvailableGyroscope( ) );
		assertNotEquals( "", SprtActivity.GetAdvID( ) );
		assertNotEquals( "", SprtActivity.GetRegisterID( ) );
		assertEquals( "1.0.0", SprtActivity.GetVersionString( ) );
		// The system info string must split into 14 fields on colons and slashes.
		assertEquals( 14, SprtActivity.GetSystemInfoString( ).split( "[:/]" ).length );

		activity.sendStickyBroadcast( new Intent( Intent.ACTION_BATTERY_CHANGED ).putExtra( BatteryManager.EXTRA_LEVEL, 30 )
			.putExtra( BatteryManager.EXTRA_SCALE, 120 ).putExtra( BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING ) );
		// Level 30 of scale 120 gives 30 / 120 = 0.25.
		assertEquals( 0.25f, SprtActivity.GetBatteryLevel( ), 0.001f );
		assertTrue( SprtActivity.GetBatteryCharging( ) );

		ShadowDisplay display = shadowOf( activity.getWindowManager( ).getDefaultDisplay( ) );
		display.setXdpi( 300 );
		display.setYdpi( 200 );
		display.setRotation( Surface.ROTATION_90 );
		Point size = new Point( );
		activity.getWindowManager( ).getDefaultDisplay( ).getSize( size );
		// Width sits in the upper 16 bits and height in the lower ones.
		assertEquals( ( size.x << 16 ) + size.y, SprtActivity.GetScreenSize( ) );
		// The expected DPI is the mean of x 300 and y 200: 250.
		assertEquals( 250, SprtActivity.GetScreenDPI( ) );
		// Surface.ROTATION_90 is reported in degrees, as 90.
		assertEquals( 90, SprtActivity.GetScreenRotation( ) );

		ConnectivityManager cm = ( ConnectivityManager )activity.getSystemService( Context.CONNECTIVITY_SERVICE );
		shadowOf( cm ).setActiveNetworkInfo( ShadowNetworkInfo.newInstance( NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true ) );
		assertEquals( "Wifi", SprtActivity.GetSignalType( ) );
		shadowOf( cm ).setActiveNetworkInfo( ShadowNetworkInfo.newInstance( NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, true ) );
		assertEquals( "Mobile", SprtActivity.GetSignalType( ) );
		shadowOf( cm ).setActiveNetworkInfo( null );
		// No active network reads as None.
		assertEquals( "None", SprtActivity.GetSignalType( ) );

		AudioManager audio = ( AudioManager )activity.getSystemService( Context.AUDIO_SERVICE );
		audio.setStreamVolume( AudioManager.STREAM_MUSIC, 5, 0 );
		// Volume is a percentage of the stream maximum in integer math; with a maximum of 15, 5
		// steps would give 500 / 15 = 33.
		assertEquals( 500 / audio.getStreamMaxVolume( AudioManager.STREAM_MUSIC ), SprtActivity.GetVolume( "Music" ) );

		TelephonyManager phone = ( TelephonyManager )activity.getSystemService( Context.TELEPHONY_SERVICE );
		shadowOf( phone ).setSignalStrength( gsm( -81 ) );
		// GSM RSSI -81 dBm maps to ASU (-81 + 113) / 2 = 16, so the level is 16 of 31.
		assertEquals( 16 / 31f, SprtActivity.GetSignalLevel( ), 0.001f );
		controller.pause( );
		shadowOf( phone ).setSignalStrength( gsm( -51 ) );
		// After pause, the new strength of -51 is not picked up, so the level stays 16 / 31.
		assertEquals( 16 / 31f, SprtActivity.GetSignalLevel( ), 0.001f );
	}

	@Test
	public void clipboardWakeLockSoundScanAndExit( )
	{
		MainActivity activity = Host.launch( ).get( );
		SprtActivity.SetClipboard( "abc" );
		assertEquals( "abc", ( ( ClipboardManager )activity.getSystemService( Context.CLIPBOARD_SERVICE ) ).getPrimaryClip( ).getItemAt( 0 ).getText( ) );
		SprtActivity.WakeLock( true );
		assertTrue( ShadowPowerManager.getLatestWakeLock( ).isHeld( ) );
		SprtActivity.WakeLock( false );
		assertFalse( ShadowPowerManager.getLatestWakeLock( ).isHeld( ) );
		// Sound 0 plays camera_click.ogg from the system UI sounds through the static m_sys_sound
		// pool.
		SprtActivity.PlaySystemSound( 0 );
		SoundPool pool = ReflectionHelpers.getStaticField( SprtActivity.class, "m_sys_sound" );
		assertTrue( shadowOf( pool ).wasPathPlayed( "/system/media/audio/ui/camera_click.ogg" ) );
		SprtActivity.ScanMedia( "/sdcard/Pictures/shot.png" );
		assertTrue( ShadowMediaScannerConnection.getSavedPaths( ).contains( "/sdcard/Pictures/shot.png" ) );
		SprtActivity.Exit( );
		// Exit sends the task to the back.
		assertTrue( shadowOf( activity ).isTaskMovedToBack( ) );
	}

	@Test
	public void sensorsMusicAndLowMemoryReachEngine( )
	{
		SensorManager sensors = ( SensorManager )Host.context( ).getSystemService( Context.SENSOR_SERVICE );
		Sensor accel = ShadowSensor.newInstance( Sensor.TYPE_ACCELEROMETER ), gyro = ShadowSensor.newInstance( Sensor.TYPE_GYROSCOPE );
		shadowOf( sensors ).addSensor( accel );
		shadowOf( sensors ).addSensor( gyro );
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo( );
		memory.lowMemory = true;
		// Low memory is set before launch so that the check after launch sees it.
		shadowOf( ( ActivityManager )Host.context( ).getSystemService( Context.ACTIVITY_SERVICE ) ).setMemoryInfo( memory );
		ActivityController<MainActivity> controller = Host.launch( );
		// Advancing the main looper by 40 ms lets delayed work post onMemWarn.
		ShadowLooper.idleMainLooper( 40, TimeUnit.MILLISECONDS );
		assertTrue( Host.engine( ).contains( "onMemWarn()" ) );
		controller.pause( );
		// Music becomes active while paused, so resume then reports onMusic(1).
		shadowOf( ( AudioManager )Host.context( ).getSystemService( Context.AUDIO_SERVICE ) ).setIsMusicActive( true );
		assertTrue( SprtActivity.IsPlayMusic( ) );
		controller.resume( );
		shadowOf( sensors ).sendSensorEventToListeners( SensorEventBuilder.newBuilder( ).setSensor( accel ).setValues( new float[ ] { 10, 20, 30 } ).setTimestamp( 5 ).build( ) );
		shadowOf( sensors ).sendSensorEventToListeners( SensorEventBuilder.newBuilder( ).setSensor( gyro ).setValues( new float[ ] { 1, 2, 3 } ).setTimestamp( 6 ).build( ) );
		List<String> calls = Host.engine( );
		assertTrue( calls.contains( "onMusic(1)" ) );
		// The last four calls come from the two events. Accelerometer values reach onSensorAccel
		// divided by ten, and onVrProcessAcc gets (-y, x, z) with the event timestamp. The
		// gyroscope values go unchanged to onSensorRot.
		assertEquals( List.of( "onSensorAccel(1.0,2.0,3.0)", "onVrProcessAcc(-20.0,10.0,30.0,5)", "onSensorRot(1.0,2.0,3.0)" ), calls.subList( calls.size( ) - 4, calls.size( ) - 1 ) );
		// onVrProcessGyro gets (-y, x, z) and the timestamp; its last argument varies, so only the
		// prefix is checked.
		assertTrue( calls.get( calls.size( ) - 1 ).startsWith( "onVrProcessGyro(-2.0,1.0,3.0,6," ) );
	}

	@Test
	public void adTrackingEventsAndFlag( ) throws Exception
	{
		MainActivity activity = Host.launch( ).get( );
		// FoxEvent logs the name with its value, and FoxCheckPoint logs LTV:id with ltvId and
		// price.
		Host.fromEngine( ( ) -> { SprtActivity.FoxEvent( "lv", 3 ); SprtActivity.FoxCheckPoint( 7, 120 ); SprtActivity.FoxEvent( "end", 0 ); SprtActivity.FoxCheckPoint( 8, 0 ); } );
		assertEquals( List.of( "trackEvent lv ltvId=0 value=3 price=0 sku=null orderId=null", "trackEvent LTV:7 ltvId=7 value=0 price=120 sku=null orderId=null",
			"trackEvent end ltvId=0 value=0 price=0 sku=null orderId=null", "trackEvent LTV:8 ltvId=8 value=0 price=0 sku=null orderId=null" ),
			ShadowLog.getLogsForTag( "Fox" ).stream( ).map( log -> log.msg ).collect( Collectors.toList( ) ) );
		SprtActivity.FoxConnection( true );
		// FoxConnection(true) creates fox_enable.flg in the files directory, and false deletes it.
		assertTrue( new File( activity.getFilesDir( ), "fox_enable.flg" ).exists( ) );
		SprtActivity.FoxConnection( false );
		assertFalse( new File( activity.getFilesDir( ), "fox_enable.flg" ).exists( ) );
	}
}
