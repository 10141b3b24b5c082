// Stand-in for the native game engine (libsprt) behind JNILib: records and prints each call, under Robolectric.
package com.zaldarix.sprt.engine;

import com.zaldarix.sprt.JNILib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Implements( JNILib.class )
public class ShadowJNILib
{
	/** Every call the engine received, one line each: name(arg,arg,...). */
	public static final List<String>	calls		= Collections.synchronizedList( new ArrayList<String>( ) );
	
	private static void					record		( String name, Object... args )
	{
		StringBuilder line = new StringBuilder( name ).append( '(' );
		for( int i = 0; i < args.length; i++ )
			line.append( i > 0 ? "," : "" ).append( args[ i ] );
		line.append( ')' );
		calls.add( line.toString( ) );
		System.out.println( "engine: " + line );
	}
	
	@Implementation protected static void		sysinit				( String prv, String sdc, String uuid, String ext, String shr, String dwn, String res ) { record( "sysinit", prv, sdc, uuid, ext, shr, dwn, res ); }
	@Implementation protected static void		start				( ) { record( "start" ); }
	@Implementation protected static void		update				( ) { record( "update" ); }
	@Implementation protected static void		onPause				( ) { record( "onPause" ); }
	@Implementation protected static void		onResume			( ) { record( "onResume" ); }
	@Implementation protected static void		onShutdown			( boolean kill ) { record( "onShutdown", kill ); }
	@Implementation protected static void		boottype			( int boot ) { record( "boottype", boot ); }
	@Implementation protected static void		onKeyBack			( ) { record( "onKeyBack" ); }
	@Implementation protected static void		onMemWarn			( ) { record( "onMemWarn" ); }
	@Implementation protected static void		onMusic				( int active ) { record( "onMusic", active ); }
	@Implementation protected static void		onInputStr			( String str, boolean cancel ) { record( "onInputStr", str, cancel ); }
	@Implementation protected static void		onInputDate			( int year, int month, int result ) { record( "onInputDate", year, month, result ); }
	@Implementation protected static void		onPurchase			( String sku, int state, String json, String signature ) { record( "onPurchase", sku, state, json, signature ); }
	@Implementation protected static void		onPurchaseRecover	( String sku, String json, String signature ) { record( "onPurchaseRecover", sku, json, signature ); }
	@Implementation protected static void		onProduct			( String sku, String title, String price, String description ) { record( "onProduct", sku, title, price, description ); }
	@Implementation protected static void		onSensorAccel		( float x, float y, float z ) { record( "onSensorAccel", x, y, z ); }
	@Implementation protected static void		onSensorGra			( float x, float y, float z ) { record( "onSensorGra", x, y, z ); }
	@Implementation protected static void		onSensorRot			( float x, float y, float z ) { record( "onSensorRot", x, y, z ); }
	@Implementation protected static void		onSensorGauss		( float x, float y, float z ) { record( "onSensorGauss", x, y, z ); }
	@Implementation protected static void		onSensorPry			( float x, float y, float z ) { record( "onSensorPry", x, y, z ); }
	@Implementation protected static void		onVrProcessAcc		( float x, float y, float z, long timestamp ) { record( "onVrProcessAcc", x, y, z, timestamp ); }
	@Implementation protected static void		onVrProcessGyro		( float x, float y, float z, long timestamp, long system_time ) { record( "onVrProcessGyro", x, y, z, timestamp, system_time ); }
	@Implementation protected static boolean	SmartArIsRun		( ) { record( "SmartArIsRun" ); return false; }
	@Implementation protected static void		onSurfaceCreated	( ) { record( "onSurfaceCreated" ); }
	@Implementation protected static void		onSurfaceChanged	( int width, int height ) { record( "onSurfaceChanged", width, height ); }
	@Implementation protected static void		onDrawFrame			( ) { record( "onDrawFrame" ); }
}
