/*
 * A GLSurfaceView that drives the native engine: the constructor requests an OpenGL ES 2 context
 * and hands surface creation, resize and each frame to JNILib on the render thread. It also sets
 * navigation bar visibility through system UI flags, exposes safe-area insets that stay zero
 * unless a subclass fills them, and runs a camera preview for AR into an off-screen
 * SurfaceTexture.
 */
package com.zaldarix.sprt;

import android.app.Activity;
import android.app.Application;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.view.View;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/*
	エンジンの GL ビュー（API 19 未満）
		ナビゲーションバー、セーフエリア、カメラプレビュー、AR
*/
public class JNIView10 extends GLSurfaceView
{
	public enum NAVI_VISIBILITY
	{
		ON,		// 表示
		DOT,	// 控えめ表示
		OFF,	// 非表示
	}
	
	public	int							safe_left			= 0;
	public	int							safe_right			= 0;
	public	int							safe_top			= 0;
	public	int							safe_bottom			= 0;
	
	private	NAVI_VISIBILITY				_navi				= NAVI_VISIBILITY.ON;
	private	int							_rotation			= 0;
	private	Camera						_camera				= null;
	
	public								JNIView10			( Activity activity, Application application, boolean translucent, int depth, int stencil, int dpi )
	{
		super( activity );
		// The context version and the config chooser must be set before setRenderer, which starts
		// the render thread.
		setEGLContextClientVersion( 2 );
		if( translucent )
		{
			// A translucent view asks for an 8-bit alpha channel and a translucent surface so that
			// what lies behind shows through; otherwise alpha is 0.
			setEGLConfigChooser( 8, 8, 8, 8, depth, stencil );
			getHolder( ).setFormat( PixelFormat.TRANSLUCENT );
		}
		else
			setEGLConfigChooser( 8, 8, 8, 0, depth, stencil );
		setRenderer
		(
			new Renderer( )
			{
				public void onSurfaceCreated( GL10 gl, EGLConfig config )		{ JNILib.onSurfaceCreated( ); }
				public void onSurfaceChanged( GL10 gl, int width, int height )	{ JNILib.onSurfaceChanged( width, height ); }
				public void onDrawFrame( GL10 gl )								{ JNILib.onDrawFrame( ); }
			}
		);
	}
	
	public void							setScreenRotation	( int rotation ) { _rotation = rotation; }
	
	/*
		ナビゲーションバー
	*/
	public void							setNaviVisibility	( NAVI_VISIBILITY v )
	{
		_navi = v;
		// setSystemUiVisibility replaces the whole flag set, so switching from OFF to ON clears
		// the hide flag.
		setSystemUiVisibility( getNaviFlags( v ) );
	}
	public NAVI_VISIBILITY				getNaviVisibility	( ) { return _navi; }
	// API 19 未満では、隠したバーが最初のタッチで戻る
	public boolean						isEnableNaviVisibility	( ) { return false; }
	
	protected int						getNaviFlags		( NAVI_VISIBILITY v )
	{
		switch( v )
		{
			case	DOT:	return	View.SYSTEM_UI_FLAG_LOW_PROFILE;
			case	OFF:	return	View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			default:		return	View.SYSTEM_UI_FLAG_VISIBLE;
		}
	}
	
	/*
		カメラ
	*/
	private static int					findCamera			( int facing )
	{
		// Returns the first camera index with the given facing, or -1. For example, with the back
		// camera at 0 and the front at 1, asking for front gives 1.
		Camera.CameraInfo info = new Camera.CameraInfo( );
		for( int i = 0; i < Camera.getNumberOfCameras( ); i++ )
		{
			Camera.getCameraInfo( i, info );
			if( info.facing == facing )	return	i;
		}
		return	-1;
	}
	public boolean						existCamera			( ) { return Camera.getNumberOfCameras( ) > 0; }
	public boolean						existCameraBack		( ) { return findCamera( Camera.CameraInfo.CAMERA_FACING_BACK  ) >= 0; }
	public boolean						existCameraFront	( ) { return findCamera( Camera.CameraInfo.CAMERA_FACING_FRONT ) >= 0; }
	public boolean						isCameraPreview		( ) { return _camera != null; }
	
	/*
		プレビューの開始・停止
			プレビュー中なら true を返す
	*/
	public boolean						enableCameraPreview	( boolean on, boolean back )
	{
		// Any open camera is released first, so on=true switches cameras and on=false only stops
		// the preview.
		if( _camera != null )
		{
			_camera.stopPreview( );
			_camera.release( );
			_camera = null;
		}
		if( on )
		{
			int id = findCamera( back ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT );
			if( id < 0 )	return	false;
			try
			{
				_camera = Camera.open( id );
				_camera.setPreviewTexture( new SurfaceTexture( 0 ) );
				_camera.startPreview( );
			}
			catch( Exception e )
			{
				e.printStackTrace( );
				// Releasing on failure keeps the device from staying held, and the method then
				// returns false.
				if( _camera != null )	_camera.release( );
				_camera = null;
			}
		}
		return	_camera != null;
	}
	
	/*
		AR: 背面カメラのプレビューを使う
	*/
	public void							SmartArStart		( int mode ) { enableCameraPreview( true, true ); }
	public void							SmartArEnd			( ) { enableCameraPreview( false, true ); }
}
