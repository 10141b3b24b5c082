package com.valvirio.nananajpn;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;

import com.zaldarix.sprt.SprtActivity;
import com.zaldarix.sprt.engine.ShadowJNILib;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The host's part: a new process, a device that reports an OpenGL ES version, and MainActivity launched on it. */
final class Host
{
	static ActivityController<MainActivity> launch( int glEsVersion )
	{
		ReflectionHelpers.setStaticField( SprtActivity.class, "s_cpu", true );
		ReflectionHelpers.setStaticField( SprtActivity.class, "s_uuid", null );
		ReflectionHelpers.setStaticField( SprtActivity.class, "s_input_used", false );
		ReflectionHelpers.setStaticField( SprtActivity.class, "s_permit_request", 0 );
		ConfigurationInfo info = new ConfigurationInfo( );
		info.reqGlEsVersion = glEsVersion;
		shadowOf( ( ActivityManager )context( ).getSystemService( Context.ACTIVITY_SERVICE ) ).setDeviceConfigurationInfo( info );
		ShadowJNILib.calls.clear( );
		ActivityController<MainActivity> controller = Robolectric.buildActivity( MainActivity.class ).setup( );
		idle( );
		return controller;
	}

	static ActivityController<MainActivity> launch( ) { return launch( 0x20000 ); }

	static Context context( ) { return RuntimeEnvironment.getApplication( ); }

	static void idle( ) { shadowOf( Looper.getMainLooper( ) ).idle( ); }

	/** Makes the engine's calls from its own thread, as the engine does, then lets the main thread run what they posted. */
	static void fromEngine( Runnable calls ) throws InterruptedException
	{
		Thread engine = new Thread( calls );
		engine.start( );
		engine.join( );
		idle( );
	}

	/** The engine's calls since the last read, but for the timer's update(). */
	static List<String> engine( )
	{
		List<String> calls = new ArrayList<String>( ShadowJNILib.calls );
		ShadowJNILib.calls.clear( );
		calls.removeIf( "update()"::equals );
		return calls;
	}
}
