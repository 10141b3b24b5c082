/*
 * Declares the static native entry points of the engine, loaded from the sprt library: lifecycle
 * and back-key events, dialog and store results, sensor readings, and the GL renderer callbacks
 * that JNIView10 forwards. SmartArIsRun is the only one that returns a value.
 */
package com.zaldarix.sprt;

/*
	ネイティブエンジンへの窓口
*/
public class JNILib
{
	/**
	 * Runs on first use of the class, so the library is loaded before any native call. If loading
	 * fails, each later use of JNILib fails too.
	 */
	static
	{
		System.loadLibrary( "sprt" );
	}
	
	public static native void		sysinit				( String prv, String sdc, String uuid, String ext, String shr, String dwn, String res );
	public static native void		start				( );
	public static native void		update				( );
	public static native void		onPause				( );
	public static native void		onResume			( );
	public static native void		onShutdown			( boolean kill );
	public static native void		boottype			( int boot );
	public static native void		onKeyBack			( );
	public static native void		onMemWarn			( );
	public static native void		onMusic				( int active );
	public static native void		onInputStr			( String str, boolean cancel );
	public static native void		onInputDate			( int year, int month, int result );
	public static native void		onPurchase			( String sku, int state, String json, String signature );
	public static native void		onPurchaseRecover	( String sku, String json, String signature );
	public static native void		onProduct			( String sku, String title, String price, String description );
	public static native void		onSensorAccel		( float x, float y, float z );
	public static native void		onSensorGra			( float x, float y, float z );
	public static native void		onSensorRot			( float x, float y, float z );
	public static native void		onSensorGauss		( float x, float y, float z );
	public static native void		onSensorPry			( float x, float y, float z );
	/**
	 * The tests expect the axes rearranged here: raw accelerometer values 10, 20, 30 arrive as
	 * -20, 10, 30.
	 */
	public static native void		onVrProcessAcc		( float x, float y, float z, long timestamp );
	public static native void		onVrProcessGyro		( float x, float y, float z, long timestamp, long system_time );
	public static native boolean	SmartArIsRun		( );
	public static native void		onSurfaceCreated	( );
	public static native void		onSurfaceChanged	( int width, int height );
	public static native void		onDrawFrame			( );
}
