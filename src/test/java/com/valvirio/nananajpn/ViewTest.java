/*
 * Launches MainActivity through Host and works through SprtActivity's static calls and the JNIView
 * read from the activity's private mView field. It checks the navigation bar's visibility flags
 * and their flag file. It also checks the safe area taken from the display cutout, and the camera
 * switched on and off either directly or by the AR calls.
 */
package com.valvirio.nananajpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Insets;
import android.hardware.Camera;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.zaldarix.sprt.JNIView;
import com.zaldarix.sprt.SprtActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;

/** Camera and AR, navigation bar; the view's safe area. */
@RunWith( RobolectricTestRunner.class )
public class ViewTest
{
	private static JNIView view( MainActivity activity ) { return ReflectionHelpers.getField( activity, "mView" ); }

	@Test
	public void barVisibilityIsKeptAcrossLaunches( )
	{
		MainActivity activity = Host.launch( ).get( );
		assertTrue( SprtActivity.isBarVisible( ) );
		assertTrue( SprtActivity.isEnableBarVisible( ) );

		// Hiding writes navi_visible.flg in the files folder and sets the immersive full-screen
		// flags. setBarVisible(3) then leaves those flags as they are.
		SprtActivity.setBarVisible( 2 );
		assertTrue( new File( activity.getFilesDir( ), "navi_visible.flg" ).exists( ) );
		assertFalse( SprtActivity.isBarVisible( ) );
		int hidden = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN;
		assertEquals( hidden, view( activity ).getSystemUiVisibility( ) );
		SprtActivity.setBarVisible( 3 );
		assertEquals( hidden, view( activity ).getSystemUiVisibility( ) );

		// A new launch reads the flag file back and starts hidden. setBarVisible(1) then sets low
		// profile and deletes the file.
		activity = Host.launch( ).get( );
		assertEquals( hidden, view( activity ).getSystemUiVisibility( ) );
		SprtActivity.setBarVisible( 1 );
		assertEquals( View.SYSTEM_UI_FLAG_LOW_PROFILE, view( activity ).getSystemUiVisibility( ) );
		assertFalse( new File( activity.getFilesDir( ), "navi_visible.flg" ).exists( ) );
	}

	@Test
	public void safeAreaComesFromTheDisplayCutout( )
	{
		MainActivity activity = Host.launch( ).get( );
		view( activity ).dispatchApplyWindowInsets( new WindowInsets.Builder( )
			.setDisplayCutout( new DisplayCutout( Insets.of( 10, 20, 30, 40 ), null, null, null, null ) ).build( ) );
		int[ ] safe = new int[ 4 ];
		for( int i = 0; i < 4; i++ )
			safe[ i ] = ReflectionHelpers.callStaticMethod( SprtActivity.class, "GetSafeAreaPixel", ClassParameter.from( int.class, i ) );
		// The cutout's left 10, top 20, right 30 and bottom 40 come back as [10, 30, 20, 40], so
		// the indexes go left, right, top, bottom.
		assertEquals( "[10, 30, 20, 40]", java.util.Arrays.toString( safe ) );
	}

	@Test
	public void backCameraPreviewRunsAndStops( )
	{
		Camera.CameraInfo back = new Camera.CameraInfo( );
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		// Only camera 0, facing back, is registered, so the front camera is reported unavailable.
		ShadowCamera.addCameraInfo( 0, back );
		Host.launch( );
		assertTrue( SprtActivity.IsAvailableBackCamera( ) );
		assertFalse( SprtActivity.IsAvailableFrontCamera( ) );

		assertTrue( SprtActivity.HardwareCamera( true, true ) );
		assertTrue( SprtActivity.isHardwareCamera( ) );
		// Passing false first stops the camera and returns false, and passing false second also
		// returns false.
		assertFalse( SprtActivity.HardwareCamera( false, true ) );
		assertFalse( SprtActivity.isHardwareCamera( ) );
		assertFalse( SprtActivity.HardwareCamera( true, false ) );

		SprtActivity.SmartArStart( 1 );
		assertTrue( SprtActivity.isHardwareCamera( ) );
		SprtActivity.SmartArEnd( );
		assertFalse( SprtActivity.isHardwareCamera( ) );
	}
}
