/*
 * Hosts a native-driven app inside an abstract activity, and exposes a large set of static entry
 * points that reach the single live instance through `own`. `onCreate` assigns `own` first and
 * then builds the view, system managers, the `mHelper` object, push, sounds, folders and the 30 Hz
 * `Timer` before calling `JNILib.start`. Most static methods copy their arguments into static
 * fields and hand the work to `runOnUiThread`, so dialogs, toasts and views are always touched on
 * the main thread. `onResume`/`onPause` fan out to the `*_onResume`/`*_onPause` helpers only while
 * `s_cpu` is true and `s_uuid` is null; otherwise an abort dialog takes over. Subclasses supply
 * the API key, the notification receiver class and the purchase key.
 */
package com.zaldarix.sprt;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.app.backup.BackupManager;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import b.b.a.b.a.b_2;
import b.b.a.b.a.g;
import b.c.a.c;
import b.c.a.j;
import b.c.a.k;
import b.c.a.l;
import b.c.a.m;
import b.c.a.o;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implements SensorEventListener so that `Sensor(true)` can register this activity directly for
 * accelerometer, gyroscope and orientation events. A subclass must implement the three abstract
 * getters before the activity can start.
 */
public abstract class SprtActivity extends b_2 implements SensorEventListener
{
	/**
	 * Request code for the purchase flow launched in `queryPurchase`; `onActivityResult` offers
	 * every result to `mHelper` before its own handling.
	 */
	static final int					RC_REQUEST			= 10001;
	/**
	 * Matched in `onActivityResult` to clear `OSAPPCONFIG_WAITING` once the settings screen opened
	 * by `OpenOSAppConfig(true)` returns.
	 */
	private static final int			OSAPPCONFIG_REQCODE	= 154654987;
	/**
	 * Matched in `onRequestPermissionsResult` so that only requests made by
	 * `AskManifestPermission` are handled here.
	 */
	private static final int			PERMISSION_REQCODE	= 11986987;
	
	/**
	 * Used as the tag for wake locks and for log output.
	 */
	protected static String				TAG					= "sprt";
	/**
	 * Name of an empty marker file in `getFilesDir()`; its presence makes `fox_onCreate` and
	 * `fox_onResume` call the tracking start hooks, and `FoxConnection` creates or deletes it.
	 */
	private static String				FOXFLAG				= "fox_enable.flg";
	/**
	 * Shown by `onResume` with `s_uuid` placed between this text and `UUIDABORT_END` when the uuid
	 * file could not be migrated.
	 */
	private static String				UUIDABORT_BEGIN		= "起動に失敗しました。\n何度も失敗する場合は下のコードを\nサポートセンターへお伝えください。\n\n [";
	private static String				UUIDABORT_END		= "]";
	/**
	 * Shown by `onResume` when `InitializeView` cleared `s_cpu`.
	 */
	private static String				CPUABORT			= "この端末では動作しません。\n終了してください。";
	/**
	 * Marker files that persist the navigation bar mode across launches: `setBarVisible` writes
	 * them and `navi_onCreate` reads them, with `NAVI_FLAG_OFF` checked before `NAVI_FLAG_DOT`.
	 */
	private static String				NAVI_FLAG_OFF		= "navi_visible.flg";
	private static String				NAVI_FLAG_DOT		= "navi_visible_dot.flg";
	
	/**
	 * Cleared only by `InitializeView` when OpenGL ES 2.0 is missing. Together with `s_uuid ==
	 * null`, this flag decides whether pause, destroy and back-key handling take the normal path
	 * or the abort path.
	 */
	private static boolean				s_cpu				= true;
	/**
	 * The single live instance, assigned at the start of `onCreate`; the static entry points use
	 * it and most return early while it is null.
	 */
	private static SprtActivity			own					= null;
	/**
	 * Created in `InitializeView`; it stays null if that method returns early, which is why
	 * `onResume` checks the abort states before calling `mView.onResume`.
	 */
	private JNIView10					mView				= null;
	private RelativeLayout				mRootLayout			= null;
	private boolean						OSAPPCONFIG_WAITING = false;
	
	private BackupManager				_backupManager		= null;
	private ConnectivityManager			_connectivityManager = null;
	private WifiManager					_wifiManager		= null;
	private TelephonyManager			_telephonyManager	= null;
	private OrientationEventListener	_orientationListener = null;
	private SprtAudioRecorder			_audioRecorder		= null;
	/**
	 * Last seen display rotation index (0 to 3), compared in the orientation listener so that
	 * `mView.setScreenRotation` is called only when the rotation really changes.
	 */
	private int							_currentOrientation	= 0;
	
	private PowerManager				_powerManager		= null;
	private PowerManager.WakeLock		_wake_lock			= null;
	/**
	 * Desired lock state as requested through `WakeLock`. It survives `onPause`, which releases
	 * `_wake_lock` but leaves this flag set, so `wakelock_onResume` knows to acquire a new lock.
	 */
	private boolean						_is_wake_lock		= false;
	
	private boolean						_is_sens			= false;
	private SensorManager				_sens				= null;
	private boolean						_is_location		= false;
	private LocationManager				_location			= null;
	
	private float						_accel[]			= null;
	/**
	 * Previous accelerometer sample; `onSensorChanged` sends the difference from it, so the first
	 * event is measured against zeros.
	 */
	private float						_accel_tmp[]		= new float[ 3 ];
	private float						_gra[]				= null;
	private float						_gauss[]			= null;
	private float						_rot[]				= null;
	/**
	 * The three previous orientation samples, newest in `_pry`, which feed a four-sample moving
	 * average in `onSensorChanged`.
	 */
	private float						_pry[]				= new float[ 3 ];
	private float						_pry2[]				= new float[ 3 ];
	private float						_pry3[]				= new float[ 3 ];
	
	/*
		アンドロイド情報
	*/
	private static String				s_version			= "";
	
	/**
	 * Checked by the permission message callback: if the activity is paused when the user
	 * dismisses the message, no permission request is issued.
	 */
	public boolean						_is_pausing			= false;
	
	/**
	 * While true, `sound_onResume` reuses the music-active value captured in `sound_onCreate`
	 * instead of querying again.
	 */
	private boolean						_is_1st_resume		= true;
	
	/**
	 * Directory that holds `uuid.txt`, set in `folders_onCreate`. `Backup` (also called from
	 * `onPause`) reads from it and from `_cur_path`, so both must be set before the first backup.
	 */
	private String						_important_path		= null;
	private String						_cur_path			= null;
	
	private long						_LastGyroEventTimeNanos = 0;
	
	/**
	 * Returns the key passed to the player view in `YouTubePlaying.start`.
	 */
	protected abstract String
	getAPIKey						();
	/**
	 * Returns the broadcast receiver class that `getPendingIntent` targets for alarms.
	 */
	protected abstract Class<?>
	getNotificationClass			();
	/**
	 * Returns the key passed to the `j` constructor in `InitializeIab`.
	 */
	protected abstract String
	getPurchaseKey					();

	/**
	 * Looks up a resource id by type and name in this package at run time, for example ("layout",
	 * "date_picker"); `getIdentifier` returns 0 when no such resource exists.
	 */
	protected 		     int
	getResourceR					( String type, String name )
	{
		return getResources( ).getIdentifier( name, type, getPackageName( ) );
	}
	
	
	/**
	 * Passes the mode from `SmartArStart` to its UI-thread runnable.
	 */
	static		int								s_initMode	= 0;
	
	/**
	 * Shows a button-less dialog that finishes the activity when it is cancelled; `error_code` is
	 * not used by this method.
	 */
	public static void				Abort							( String m, int error_code )
	{
		if( own != null )	own.abortdialog( m, true );
	}
	
	/**
	 * Free bytes on the chosen internal directory, recorded once in `folders_onCreate` and
	 * reported by `GetSystemInfoString`.
	 */
	private static long					l_free				= 0;
	/**
	 * Last GSM signal strength received by `_signalListener`, read by `GetSignalLevel`.
	 */
	private static int					signal_asu			= 0;
	/**
	 * Set only when `uuid.txt` could not be moved into the uuid directory; a non-null value puts
	 * the activity into the abort state in `onResume`, `onPause`, `onDestroy` and `onKeyUp`.
	 */
	private static String				s_uuid				= null;
	
	/*
		アラーム開始
			id		アラームＩＤ
			title	表示タイトル
			sec		起動秒数
	*/
	
	public static boolean			AlarmStart						( int id, String title, String message, int sec, boolean vib )
	{
		if( own == null )	return	false;
		PendingIntent	intent	= getPendingIntent( id, title, message, vib );
		Calendar		cal		= Calendar.getInstance( );
		cal.setTimeInMillis( System.currentTimeMillis( ) );
		cal.add( Calendar.SECOND, sec );
		AlarmManager	am		= ( AlarmManager )own.getApplicationContext( ).getSystemService( Context.ALARM_SERVICE );
		if( Build.VERSION.SDK_INT >= 23 )
			am.setExactAndAllowWhileIdle( AlarmManager.RTC_WAKEUP, cal.getTimeInMillis( ), intent );
		else if( Build.VERSION.SDK_INT >= 19 )
			am.setExact( AlarmManager.RTC_WAKEUP, cal.getTimeInMillis( ), intent );
		else
			am.set( AlarmManager.RTC_WAKEUP, cal.getTimeInMillis( ), intent );
		return	true;
	}
	
	/*
		アラーム停止
			id		アラームＩＤ
			指定ＩＤのアラーム解除
	*/
	public static boolean			AlarmStop						( int id )
	{
		if( own == null )	return	false;
		PendingIntent	pendingIntent	= getPendingIntent( id, null, null, false );
		AlarmManager	alarmManager	= ( AlarmManager )own.getSystemService( Context.ALARM_SERVICE );
		alarmManager.cancel( pendingIntent );
		return	true;
	}
	/*
		Android6.0 以降で、危険レベルのパーミッションを実行時に要求する。
			permission		パーミッション名
			messagepadd		要求前に表示するメッセージ
			comment			拒否時に表示するメッセージ
			message			設定画面を開くか確認する際に comment に続けて表示するメッセージ
			days			前回の拒否からこの日数が経過していれば設定画面を開くか確認する
	*/
	@TargetApi(23)
	private				 void	AskManifestPermission	( String permission, String messagepadd, String comment, String message, int days )
	{
		if( checkSelfPermission( permission ) != PackageManager.PERMISSION_GRANTED )
		{
			if( ! shouldShowRequestPermissionRationale( permission ) )
			{
				// Drops the 8-character "android." prefix, so "android.permission.CAMERA" becomes
				// the flag file name "permission.CAMERA".
				permit_body = permission.substring( 8 );
				// `timeFlagFile` returns 0 for a missing file, so a permission that was never
				// denied counts as having waited since the epoch and takes the settings-dialog
				// branch.
				long diff = System.currentTimeMillis( ) - timeFlagFile( permit_body );
				// The 24L factor makes the product long; for example, days = 3 gives 259,200,000
				// ms.
				if( diff > days * 24L * 60 * 60 * 1000 )
					OkCancelDialog( comment + message, new Runnable( ){ public void run( ) { OpenOSAppConfig( true ); } }, new Runnable( ){ public void run( ) { FlagFile( permit_body, false ); FlagFile( permit_body, true ); } } );
				else
					ToastMessage( comment );
			}
			else if( s_permit_request == 0 )
			{
				s_permit_request = 1;
				s_permit_name = permission;
				s_permit_comment = comment;
				OkDialog( messagepadd, new Runnable( )
					{
						public void run( )
						{
							if( ! own._is_pausing )
							{
								own.runOnUiThread( new Runnable( )
									{
										public void run( )
										{
											s_permit_request = 2;
											own.requestPermissions( new String[ ] { s_permit_name }, PERMISSION_REQCODE );
										}
									}
								);
							}
							else
								s_permit_request = 0;
						}
					}
				);
			}
		}
	}
	/**
	 * Takes the short permission name, such as "CAMERA". Because `CheckPermission` returns true
	 * below API 23, the API-23-only helper is reached only on 23 or later.
	 */
	public static void				AskPermission					( String permission, String messagepadd, String comment, String message, int days )
	{
		if( ! CheckPermission( permission ) && own != null )
			own.AskManifestPermission( "android.permission." + permission, messagepadd, comment, message, days );
	}
	@TargetApi(23)
	@Override
	public				 void	onRequestPermissionsResult		( int requestCode, String[ ] permissions, int[ ] grantResults )
	{
		if( requestCode == PERMISSION_REQCODE )
		{
			if( grantResults.length > 0 )
			{
				if( grantResults[ 0 ] != PackageManager.PERMISSION_GRANTED )
				{
					String key = permissions[ 0 ].substring( 8 );
					FlagFile( key, false );
					FlagFile( key, true );
					ToastMessage( s_permit_comment );
				}
			}
			s_permit_request = 0;
		}
		else
			super.onRequestPermissionsResult( requestCode, permissions, grantResults );
	}
	private static String						s_permit_name;
	private static String						s_permit_comment;
	private static String						permit_body;
	private static int							s_permit_request	= 0;
	/**
	 * True while a permission message is showing or a system request is pending.
	 */
	public	static boolean			AskingPermission							( ) { return s_permit_request != 0; }
	public	static void				CallBackup									( ) { if( own != null ) own.Backup( ); }
	
	public static void				CloseURLConnection				( int id )
	{
		// Freeing the id lets `createHttpConn` hand it out again.
		s_conn.remove( id );
	}
	
	/**
	 * Players keyed by the string passed to `OpenYoutube`; `CloseYoutube` marks entries with
	 * `set_end`, and the UI thread removes them through `do_end`.
	 */
	private static ConcurrentHashMap<String, YouTubePlaying>	s_youtube_playing	= new ConcurrentHashMap<String, YouTubePlaying>( );
	
	/**
	 * Works in two phases: it marks one entry, or every entry when `u` is empty, from the calling
	 * thread. Then, on the UI thread, it ends and removes only the entries that are both marked
	 * and have a view. Marked entries without a view remain in the map.
	 */
	public static void				CloseYoutube					( String u )
	{
		if( own == null ) return;
		
		if( u.isEmpty( ) )
		{
			for( String _u : s_youtube_playing.keySet( ) )
				s_youtube_playing.get( _u ).set_end( );
		}
		else if( s_youtube_playing.containsKey( u ) )
			s_youtube_playing.get( u ).set_end( );
		
		own.runOnUiThread
		(
			new Runnable( )
			{
			  public void run( )
			  {
					ArrayList< String > list = new ArrayList< String >( );
					for( String u : s_youtube_playing.keySet( ) )
						if( s_youtube_playing.get( u ).do_end( ) )
							list.add( u );
					for( String u : list )
						s_youtube_playing.remove( u );
			  }
			}
		);
	}
	
	/**
	 * Copies only when the paths differ ignoring case, the source exists, and the destination is
	 * missing or older. For example, a source modified at 200 and a destination at 100 are copied;
	 * a destination at 300 returns false. With `remove`, a rename is tried first and the
	 * copy-and-delete path is used as the fallback.
	 */
	protected static boolean		CopyFile						( String src, String dst, boolean remove )
	{
		boolean result = false;
		if( ! src.equalsIgnoreCase( dst ) )
		{
			File srcfile = new File( src );
			File dstfile = new File( dst );
			if( srcfile.exists( ) && ( ! dstfile.exists( ) || srcfile.lastModified( ) > dstfile.lastModified( ) ) )
			{
				if( remove )	result = srcfile.renameTo( dstfile );
				if( ! result )	result = FileCopy( srcfile, dstfile );
				if( result && remove )	srcfile.delete( );
			}
		}
		return	result;
	}
	
	/**
	 * Copies the whole file with a single `transferTo`, creating or truncating `dst`. Both
	 * channels are closed in `finally` whether or not the copy fails, and close errors are
	 * ignored.
	 */
	private static boolean			FileCopy						( File src, File dst )
	{
		FileChannel	in	= null;
		FileChannel	out	= null;
		try
		{
			in	= new FileInputStream( src ).getChannel( );
			out	= new FileOutputStream( dst ).getChannel( );
			in.transferTo( 0, in.size( ), out );
			return	true;
		}
		catch( IOException e )
		{
			e.printStackTrace( );
			return	false;
		}
		finally
		{
			if( in != null )
			{
				try { in.close( ); } catch( IOException e ) { }
			}
			if( out != null )
			{
				try { out.close( ); } catch( IOException e ) { }
			}
		}
	}
	
	/**
	 * Returns only the first line: "" when the file cannot be opened and null when it is empty,
	 * because `readLine` returns null at end of file.
	 */
	private static String			FileRead						( String path )
	{
		String line = "";
		try
		{
			BufferedReader reader = new BufferedReader( new InputStreamReader( new FileInputStream( new File( path ) ) ) );
			line = reader.readLine( );
			reader.close( );
		}
		catch( Exception e )
		{
			e.printStackTrace( );
		}
		return	line;
	}
	
	/**
	 * Date limits set by `OpenDateInput`: the maximum is the current time and the minimum is 100
	 * years earlier.
	 */
	private static Date							s_date_max;
	private static Date							s_date_min;
	private static String						s_date_title		= null;
	/**
	 * Shows a month-and-year picker: the system "day" spinner is looked up by id and hidden when
	 * present. On OK, the chosen year and month are clamped to the limits. A choice after the
	 * maximum reports the maximum with a last argument of 0, a choice before the minimum reports
	 * the minimum with 1, and anything else reports the picker's value with 1. Cancel and back
	 * both report 0, 0, 0.
	 */
	public  static void				DateDialog										( )
	{
		System.out.println(own);
		AlertDialog.Builder builder = new AlertDialog.Builder( own );
		LayoutInflater inflater = ( LayoutInflater )own.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		View view = inflater.inflate( own.getResourceR( "layout", "date_picker" ), own.findViewById( own.getResourceR( "id", "layout_root" ) ) );
		builder.setView( view );
		
		final DatePicker	date	= view.findViewById( own.getResourceR( "id", "datePicker" ) );
		// `Date` years count from 1900, hence the +1900; months are 0-based here and are sent
		// 1-based to `JNILib.onInputDate`.
		date.updateDate( s_date_max.getYear( ) + 1900, s_date_max.getMonth( ), s_date_max.getDate( ) );
		
		View dayView = date.findViewById( Resources.getSystem( ).getIdentifier( "day", "id", "android" ) );
		if( dayView != null )	dayView.setVisibility( View.GONE );
		
		if( Build.VERSION.SDK_INT >= 11 )
			SetDateLimit( date );
		builder.setPositiveButton
		( "OK",
			new DialogInterface.OnClickListener( )
			{
				public void onClick( DialogInterface dialog, int whichButton )
				{
					// `new Date()` keeps today's day of month and time of day, and only the year
					// and month are replaced before the comparisons.
					Date who = new Date( );
					who.setYear( date.getYear( ) - 1900 );
					who.setMonth( date.getMonth( ) );
					if( who.after( s_date_max ) )
						JNILib.onInputDate( s_date_max.getYear( ) + 1900, s_date_max.getMonth( ) + 1, 0 );
					else
					{
						int y, m;
						if( who.before( s_date_min ) )
						{
							y = s_date_min.getYear( ) + 1900;
							m = s_date_min.getMonth( );
						}
						else
						{
							y = date.getYear( );
							m = date.getMonth( );
						}
						JNILib.onInputDate( y, m + 1, 1 );
					}
				}
			}
		);
		builder.setNegativeButton
		( "Cancel",
			new DialogInterface.OnClickListener( )
			{
				public void onClick( DialogInterface dialog, int whichButton )
				{
					JNILib.onInputDate( 0, 0, 0 );
				}
			}
		);
		builder.setOnCancelListener
		(
			new DialogInterface.OnCancelListener( )
			{
				public void onCancel( DialogInterface dialog )
				{
					JNILib.onInputDate( 0, 0, 0 );
				}
			}
		);
		builder.setTitle
		(
			s_date_title
		);
		builder.show( );
	}
	
	private static boolean							s_finalize_fox			= false;
	private static String							s_finalize_id			= null;
	/**
	 * Stores the arguments and then runs `finalizePurchase` on the UI thread with the captured
	 * values.
	 */
	public static void				FinalizePurchase		( final String id, final boolean fox )
	{
		if( own == null )	return;
		s_finalize_id = id;
		s_finalize_fox = fox;
		own.runOnUiThread
		(
			new Runnable( )
			{
				public void run( )
				{
					own.finalizePurchase( id, fox );
				}
			}
		);
	}
	
	private static int									pathdeep	= 0;
	/**
	 * Returns the paths (directory + "/" + name) of files whose name matches the regular
	 * expression `pttn` (null matches everything), descending into subdirectories when `recurse`
	 * is true. `pathdeep` is raised on entry and lowered on exit, so it tracks the recursion
	 * depth.
	 */
	private static ArrayList<String>FindFiles						( String path, String pttn, boolean recurse )
	{
		pathdeep++;
		String s = "";
		for( int i = 1; i < pathdeep; i++ )
			s += "  ";
		File dir = new File( path );
		ArrayList<String>	out	= new ArrayList<String>( );
		File[]	files = dir.listFiles( );
		if( files != null )
		{
			for( int i = 0; i < files.length; i++ )
			{
				if( files[ i ].isDirectory( ) )
				{
					if( recurse )
					{
						ArrayList<String> fn = FindFiles( files[ i ].getPath( ), pttn, recurse );
						out.addAll( fn );
					}
				}
				else
				{
					String name = files[ i ].getName( );
					if( pttn == null || name.matches( pttn ) )
						out.add( dir.getPath( ) + "/" + name );
				}
			}
		}
		pathdeep--;
		return out;
	}
	
	/**
	 * Creates an empty marker file when `c` is true and deletes it otherwise. An error while
	 * creating the file is ignored, so callers cannot tell that it failed.
	 */
	private void					FlagFile						( String f, boolean c )
	{
		File file = new File( getFilesDir( ).getPath( ) + "/" + f );
		if( c )
		{
			try {
				file.createNewFile( );
			}
			catch (IOException e) {
			}
		}
		else
			file.delete( );
	}
	
	private static	int										s_fox_id	= 0;
	private static	int										s_fox_price	= 0;
	/**
	 * Sends an event named "LTV:" followed by the id, attaching a price only when it is nonzero.
	 */
	public static void				FoxCheckPoint					( final int id, final int price )
	{
		if( own == null )	return;
		s_fox_id	= id;
		s_fox_price	= price;
		own.runOnUiThread
		(
			new Runnable( )
			{
				public void run( )
				{
					co.cyberz.fox.service.FoxEvent e = new co.cyberz.fox.service.FoxEvent( "LTV:" + id, id );
					if( price != 0 )
						e.price = price;
					co.cyberz.fox.Fox.trackEvent( e );
				}
			}
		);
	}
	
	/**
	 * When enabling while the flag is absent, it calls the start hooks once; it then writes or
	 * removes the flag so the next launch follows the same setting.
	 */
	public static void				FoxConnection					( boolean f )
	{
		if( own == null ) return;
		if( f )
		{
			if( ! own.isFlagFile( FOXFLAG ) )
			{
				FoxStart( );
				FoxRestart( );
			}
		}
		own.FlagFile( FOXFLAG, f );
	}
	
	private static	String			s_fox_event_name			= null;
	private static	int				s_fox_event_value			= 0;
	public static void				FoxEvent						( final String name, final int value )
	{
		if( own == null )	return;
		s_fox_event_name	= name;
		s_fox_event_value	= value;
		own.runOnUiThread
		(
			new Runnable( )
			{
				public void run( )
				{
					co.cyberz.fox.service.FoxEvent e = new co.cyberz.fox.service.FoxEvent( name );
					e.value = value;
					co.cyberz.fox.Fox.trackEvent( e );
				}
			}
		);
	}
	
	private static void				FoxRestart						( )
	{
		own.runOnUiThread
		(
			new Runnable( )
			{
				public void run( )
				{
				}
			}
		);
	}
	
	private static void				FoxStart						( )
	{
		own.runOnUiThread
		(
			new Runnable( )
			{
				public void run( )
				{
				}
			}
		);
	}
	
	public static void				GAIEvent						( String category, String action, String label, long value )
	{
		if( own == null )	return;
	}
	
	private static String						s_adv_id		= "";
	public	static String			GetAdvID									( ) { return s_adv_id; }
	
	/**
	 * Registering a null receiver for ACTION_BATTERY_CHANGED returns the sticky battery intent
	 * without registering anything. Only STATUS_CHARGING counts, so a full battery on the charger
	 * returns false.
	 */
	public static boolean			GetBatteryCharging				( )
	{
		if( own == null ) return false;
		Intent intent = own.getApplication( ).registerReceiver( null, new IntentFilter( Intent.ACTION_BATTERY_CHANGED ) );
		return	intent.getIntExtra( BatteryManager.EXTRA_STATUS, 0 )   == BatteryManager.BATTERY_STATUS_CHARGING;
	}
	
	/**
	 * Level divided by scale; for example, 45 of 100 gives 0.45. Without an activity it returns
	 * -1.
	 */
	public static float				GetBatteryLevel					( )
	{
		if( own != null )
		{
			Intent intent = own.getApplication( ).registerReceiver( null, new IntentFilter( Intent.ACTION_BATTERY_CHANGED ) );
			return	( float )intent.getIntExtra( BatteryManager.EXTRA_LEVEL, 0 ) / ( float )intent.getIntExtra( BatteryManager.EXTRA_SCALE, 100 );
		}
		return	-1;
	}
	/**
	 * Next id to try in `createHttpConn`; it only grows.
	 */
	private static	int										s_conn_seed	= 0;
	/**
	 * Open connections by id, shared by the Open, Request, Read and Close entry points; a
	 * concurrent map is used because these calls use no lock.
	 */
	private static	ConcurrentHashMap<Integer,HttpConn>	s_conn		= new ConcurrentHashMap<Integer,HttpConn>( );
	
	private static String				s_clip_str		= null;
	public static int				GetDialogStatus					( ) { return s_input_result; }
	/**
	 * Free heap of this VM, clamped to `Integer.MAX_VALUE` so that the int cast cannot wrap
	 * negative.
	 */
	public static int				GetFreeMemorySize				( )
	{
		long l = Runtime.getRuntime( ).freeMemory( );
		return	( int )( l > Integer.MAX_VALUE ? Integer.MAX_VALUE : l );
	}
	
	public static String						s_register_id	= "";
	public static String			GetRegisterID									( ) { return s_register_id; }
	
	/**
	 * Returns the view's safe-area inset for edge 0 (left), 1 (right), 2 (top) or 3 (bottom), and
	 * -1 for any other value or when there is no activity.
	 */
	private static int				GetSafeAreaPixel			( final int attach )
	{
		if( own != null )
		{
			if( attach == 0 )	return	own.mView.safe_left ;
			if( attach == 1 )	return	own.mView.safe_right;
			if( attach == 2 )	return	own.mView.safe_top  ;
			if( attach == 3 )	return	own.mView.safe_bottom;
		}
		return	-1;
	}
	
	/**
	 * Rounds the mean of the horizontal and vertical DPI; for example, 400 and 405 give 0.5 +
	 * 402.5 = 403. Without an activity it returns 320.
	 */
	public static int				GetScreenDPI						( )
	{
		if( own == null ) return	320;
		Display display = ( ( WindowManager )own.getSystemService( Context.WINDOW_SERVICE ) ).getDefaultDisplay( );
		DisplayMetrics outMetrics = new DisplayMetrics( );
		
		display.getMetrics( outMetrics );
		double	x = outMetrics.xdpi + outMetrics.ydpi;
		return ( int ) ( 0.5 + x * 0.5 );
	}
	public static int				GetScreenRotation					( )
	{
		if( own != null )
		{
			int r = own.getWindowManager( ).getDefaultDisplay( ).getRotation( );
			if( r==Surface.ROTATION_0)		return	 0;
			if( r==Surface.ROTATION_90)		return	90;
			if( r==Surface.ROTATION_180)	return	180;
			if( r==Surface.ROTATION_270)	return	270;
		}
		return	0;
	}
	
	@TargetApi(17)
	private static Point			getSize17					( Display display )
	{
		Point out = new Point( );
		display.getRealSize( out );
		return	out;
	}
	@TargetApi(13)
	private static Point			getSize13					( Display display )
	{
		Point out = new Point( );
		display.getSize( out );
		return	out;
	}
	/**
	 * Packs the width into the high 16 bits and the height into the low 16 bits; 1080 × 1920 gives
	 * 1080 × 65536 + 1920 = 70,780,800, decoded with >> 16 and & 0xffff. The real size is used
	 * only on API 17+ while the navigation bar mode is OFF.
	 */
	@SuppressWarnings("deprecation")
	public static int				GetScreenSize						( )
	{
		if( own == null )	return 0;
		Display display = ( ( WindowManager )own.getSystemService( Context.WINDOW_SERVICE ) ).getDefaultDisplay( );
		if( Build.VERSION.SDK_INT >= 13 )
		{
			Point out = null;
			
			if( own.mView != null && Build.VERSION.SDK_INT >= 17
			&&	own.mView.getNaviVisibility( ) == JNIView10.NAVI_VISIBILITY.OFF )
				out = getSize17( display );
			else
				out = getSize13( display );
			if( out != null )
				return	( out.x << 16 ) + out.y;
		}
		return	( display.getWidth( ) << 16 ) + display.getHeight( );
	}
	
	/**
	 * Scales the GSM strength by 31; for example, 15 gives about 0.48.
	 */
	public static float				GetSignalLevel						( ) { return ( float )signal_asu / 31.0f; }
	
	/**
	 * Reports "Wifi" or "Mobile" only for a connected active network of that type, and "None"
	 * otherwise, including when the managers were never created.
	 */
	public  static	String			GetSignalType						( )
	{
		if( own != null && own._connectivityManager != null )
		{
			NetworkInfo activeNetworkInfo = own._connectivityManager.getActiveNetworkInfo( );
			if( activeNetworkInfo != null )
			{
				if( activeNetworkInfo.getType( ) == ConnectivityManager.TYPE_WIFI
				&&	activeNetworkInfo.isConnected( ) )	return	"Wifi";
				if( activeNetworkInfo.getType( ) == ConnectivityManager.TYPE_MOBILE
				&&	activeNetworkInfo.isConnected( ) )	return	"Mobile";
			}
		}
		return	"None";
	}
	
	/**
	 * Builds
	 * "BOARD:BOOTLOADER/BRAND/MODEL:MANUFACTURER/RELEASE/free-space/max/free/total/camera/front/back/vibrator".
	 * Note that front precedes back. The camera fields stay false unless the probe runs, and any
	 * exception during the probe is printed and ignored.
	 */
	public static String				GetSystemInfoString					( )
	{
		Runtime rt	= Runtime.getRuntime( );
		boolean existCamera = false, _back = false, _front = false;
		try
		{
			// `isEnableCamera` is true when device policy disables the camera, so the view is
			// asked about cameras only when they are not disabled, or on releases below 14.
			if( ! ( Build.VERSION.SDK_INT >= 14 ? isEnableCamera( ) : false ) )
			{
				existCamera = own.mView.existCamera( );
				_back  = own.mView.existCameraBack( );
				_front = own.mView.existCameraFront( );
			}
		}
		catch( Exception e )
		{
			e.printStackTrace( );
		}
		
		boolean lIsVibrator   = Build.VERSION.SDK_INT >= 11 ? isEnableVibrator( ) : false;
		return String.format
		(
			"%s:%s/%s/%s:%s/%s/%s/%s/%s/%s/%s/%s/%s/%s",
			android.os.Build.BOARD,
			android.os.Build.BOOTLOADER,
			android.os.Build.BRAND,
			android.os.Build.MODEL,
			android.os.Build.MANUFACTURER,
			android.os.Build.VERSION.RELEASE,
			l_free,
			rt.maxMemory( ),
			rt.freeMemory( ),
			rt.totalMemory( ),
			existCamera  ? "true" : "false",
			_front       ? "true" : "false",
			_back        ? "true" : "false",
			lIsVibrator  ? "true" : "false"
		);
	}
	public static long				GetSystemNanoTime					( )
	{
		return	System.nanoTime( );
	}
	/**
	 * Generates a fresh random UUID on every call; nothing is stored.
	 */
	public static String			GetUUID							( ) { return UUID.randomUUID( ).toString( ); }
	public static String			GetVersionString					( ) { return s_version; }
	
	/*
		GetVolume()
			cls	= Alarm		アラーム音
				  Music		再生音
				  Ring		RingTone
	*/
	
	public static int				GetVolume							( String cls )
	{
		int vol = - 1;
		if( own != null )
		{
			AudioManager audioManager = ( AudioManager )own.getSystemService( Context.AUDIO_SERVICE );
			int streamId = AudioManager.STREAM_SYSTEM; // デフォルト
			if( "Ring".equals( cls ) ) {
				streamId = AudioManager.STREAM_RING;
			} else if( "Alarm".equals( cls ) ) {
				streamId = AudioManager.STREAM_ALARM;
			} else if( "Music".equals( cls ) ) {
				streamId = AudioManager.STREAM_MUSIC;
			}
			vol = 100 * audioManager.getStreamVolume( streamId ) / audioManager.getStreamMaxVolume( streamId );
		}
		return	vol;
	}
	
	
	/**
	 * カメラのオンオフ
	 */
	
	public static boolean			HardwareCamera						( boolean trues, boolean back )
	{
		if( own == null ) return	false;
		return	own.mView.enableCameraPreview( trues, back );
	}
	
	private j														mHelper					= null;
	private static String								s_query_id				= null;
	private static String								s_query_user			= null;
	
	/**
	 * Calls `mHelper.a()` and then drops the reference, so `InitializeIab` will build a new one.
	 */
	private void				DestroyIab						( )
	{
		if( mHelper != null )
		{
			mHelper.a( );
			mHelper = null;
		}
	}
	
	/**
	 * Nulls the manager references; `GetSignalType` checks for null, so it reports "None"
	 * afterwards.
	 */
	private void				DestroyManagers					( )
	{
		_powerManager = null;
		_connectivityManager = null;
		_wifiManager = null;
		_telephonyManager = null;
	}
	
	private void				DestroyView						( )
	{
	}
	
	private void				DestroyPush						( )
	{
		DestroyNotificationChannel( );
	}
	
	private void				DestroySystemSound				( )
	{
		m_sys_sound.release( );
	}
	
	/**
	 * Moves the task to the background instead of finishing the activity.
	 */
	public static void				Exit							( )
	{
		if( own == null )	return;
		own.moveTaskToBack( false );
	}
	/**
	 * Looks up `sku` through `mHelper` and passes the result to `mHelper.a` with
	 * `mConsumeFinishedListener`. When `fox` is true, the price is the sku's digits: "coin_120"
	 * becomes 120. Exceptions of type `c`, NullPointerException and IllegalStateException are
	 * printed and otherwise ignored.
	 */
	private		 void				finalizePurchase				( String sku, boolean fox )
	{
		try
		{
			List<String>	skuList				= new ArrayList<String>( );
			skuList.add( sku );
			m	purchase			= mHelper.a( true, skuList, null ).b( sku );
			mHelper.a( purchase, mConsumeFinishedListener );
			// 課金完了
			if( fox )
			{
				int	price = Integer.parseInt( sku.replaceAll( "[^0-9]", "" ) );
				co.cyberz.fox.service.FoxEvent	e = new co.cyberz.fox.service.FoxEvent( "課金" );
				e.sku     = purchase.g( );
				e.orderId = purchase.c( );
				e.price   = price;
				co.cyberz.fox.Fox.trackEvent( e );
			}
		}
		catch( c e )
		{
			System.out.println( "finalizePurchase IabException:" + e.getCause( ) + ":" + e.getLocalizedMessage( ) );
			e.printStackTrace( );
		}
		catch( NullPointerException e )
		{
			System.out.println( "finalizePurchase NullPointerException:" + e.getCause( ) + ":" +  e.getLocalizedMessage( ) );
			e.printStackTrace( );
		}
		catch( IllegalStateException e )
		{
			System.out.println( "finalizePurchase IllegalStateException:" + e.getCause( ) + ":" +  e.getLocalizedMessage( ) );
			e.printStackTrace( );
		}
	}
	
	/**
	 * Accepts a match on either the product or the uid stored by `queryPurchase`, then clears
	 * both, so any later check compares against empty strings.
	 */
	boolean						verifyDeveloperPayload			( m p )
	{
		boolean b = p.g( ).equals( s_purchase_product ) || p.a( ).equals( s_purchase_uid );
		s_purchase_product = "";
		s_purchase_uid = "";
		return	b;
	}
	
	private void				fox_onCreate					( )
	{
		if( own.isFlagFile( FOXFLAG ) )
			FoxStart( );
	}
	private void				fox_onResume					( )
	{
		if( own.isFlagFile( FOXFLAG ) )
			FoxRestart( );
	}
	/**
	 * Chooses the directory roles from FLAG_EXTERNAL_STORAGE, swapping internal and external and
	 * picking the cache to match. It then migrates `uuid.txt` into the private "data" directory.
	 * If that move fails, the old uuid is read into `s_uuid` and the method returns before
	 * `sysinit`, which leaves the activity in the abort state. Otherwise it backs up, restores,
	 * dispatches the launch intent, records free space and passes every root, each with a trailing
	 * "/", to `JNILib.sysinit`.
	 */
	private void				folders_onCreate				( )
	{
		boolean isAllowSaveToSdCard;
		try
		{
			ApplicationInfo ai = getApplicationInfo( );
			isAllowSaveToSdCard =  ( ai.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE )
								== ApplicationInfo.FLAG_EXTERNAL_STORAGE;
			ai.flags += 16384;
		}
		catch( Exception e )
		{
			return;
		}
		
		File phone_insta	= getFilesDir( );  // プライベート領域のルートディレクトリ
		File phone_private	= getExternalFilesDir( null );  // 外部ストレージ領域
		File phone_cache	= getCacheDir( );
		File phone_ext_cache= getExternalCacheDir( );
		File phone_shair	= Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_PICTURES  );
		File phone_download	= Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_DOWNLOADS );
		File phone_uuid		= getDir( "data", Context.MODE_PRIVATE );
		
		File internal, external, cache;
		
		if( isAllowSaveToSdCard )
		{
			internal	= phone_private;
			external	= phone_insta;
			cache		= phone_ext_cache;
		}
		else
		{
			internal	= phone_insta;
			external	= phone_private;
			cache		= phone_cache;
		}
		
		internal.mkdirs( );
		cache.mkdirs( );
		phone_uuid.mkdirs( );
		phone_shair.mkdirs( );
		
		
		String ph_prv	= internal.getPath( );
		String ph_sdc	= cache.getPath( );
		String ph_uuid	= phone_uuid.getPath( );
		String ph_ext	= external.getPath( );
		String ph_shr	= phone_shair.getPath( );
		String ph_dwn	= phone_download.getPath( );
		
		// `MoveFileNoExist` returns false only when both the rename and the copy fail; a missing
		// source or an existing destination counts as success.
		if( ! MoveFileNoExist( ph_prv + "/uuid.txt", ph_uuid + "/uuid.txt" ) )
		{
			s_uuid = FileRead( ph_prv + "/uuid.txt" );
			return;
		}
		
		_important_path = ph_uuid;
		_cur_path       = ph_prv ;
		Backup( );
		// The uuid is recovered in priority order: an existing `uuid.txt`, then the `uuid.bak`
		// copy, then the "uuid" preference written by `Backup`, because neither move nor
		// `WriteFile` overwrites an existing file.
		MoveFileNoExist( phone_insta  .getPath( ) + "/uuid.bak", ph_uuid + "/uuid.txt" );
		RestoreBackup( ph_prv );
		
		SharedPreferences p	= PreferenceManager.getDefaultSharedPreferences( this );

		WriteFile( ph_uuid + "/uuid.txt", p.getString( "uuid", null ) );
		
		// Each call scans its directory tree, and the returned lists are discarded.
		FindFiles( getFilesDir( ).getPath( ), null, true );
		FindFiles( getExternalFilesDir( null ).getPath( ), null, true );
		FindFiles( getCacheDir( ).getPath( ), null, true );
		FindFiles( getExternalCacheDir( ).getPath( ), null, true );
		FindFiles( ph_uuid, null, true );
		
		Intent intent = getIntent( );
		// Reports the launch intent's "boot" extra before `sysinit` runs.
		onNewIntent( intent );
		
		l_free = internal.getFreeSpace( );
		
		JNILib.sysinit( ph_prv + "/", ph_sdc + "/", ph_uuid + "/", ph_ext + "/", ph_shr + "/", ph_dwn + "/", intent.getStringExtra( "Resource" ) );
	}
	
	/**
	 * Writes `text` only to a file that does not yet exist; null text or an existing file returns
	 * false without writing.
	 */
	protected static boolean			WriteFile						( String path, String text )
	{
		File file = new File( path );
		if( text == null || file.exists( ) )	return	false;
		try
		{
			FileWriter writer = new FileWriter( file );
			writer.write( text );
			writer.close( );
			return	true;
		}
		catch( IOException e )
		{
			e.printStackTrace( );
			return	false;
		}
	}
	
	/**
	 * Hook for subclasses to gather data under `root`; returning true makes `Backup` notify the
	 * backup service.
	 */
	protected boolean	CollectBackup			( String root ) { return false; }
	
	/**
	 * Hook called from `folders_onCreate` with the private root after the uuid recovery.
	 */
	protected void		RestoreBackup			( String root ) { }
	
	
	/**
	 * Returns early when `mHelper` is gone, when `inventory` is null or when `result.b()` is true.
	 * Each item with `e()` equal to 0 is passed to `JNILib.onPurchaseRecover` with `d()`
	 * Base64-encoded using flag 0 (DEFAULT, which breaks lines).
	 */
	j.e							mGotInventoryListener	= new j.e( )
	{
		@Override
		public void onQueryInventoryFinished( k result, l inventory )
		{
			if( mHelper == null || inventory == null )
				return;
			// Is it a failure?
			if( result.b( ) )
				return;
			List<m>	list = inventory.a( );
			if( list != null )
			{
				Iterator<m> iter = list.iterator( );
				while( iter.hasNext( ) )
				{
					m p = iter.next( );
					if( p.e( ) == 0 )
						JNILib.onPurchaseRecover( p.g( ), Base64.encodeToString( p.d( ).getBytes( ), 0 ), p.f( ) );
				}
			}
		}
	};
	
	/**
	 * Any missing object, failed result or failed payload check reports the id as null and the
	 * state as -1, with `result.a()` as the message; otherwise the item's `g()`, `e()`, encoded
	 * `d()` and `f()` are reported.
	 */
	j.c
		mPurchaseFinishedListener	= new j.c( )
	{
		public void onIabPurchaseFinished( k result, m p )
		{
			if( mHelper == null || p == null || result.b( ) || ! verifyDeveloperPayload( p ) )
			{
				JNILib.onPurchase( null, -1, result.a( ), null );
				return;
			}
			JNILib.onPurchase( p.g( ), p.e( ), Base64.encodeToString( p.d( ).getBytes( ), 0 ), p.f( ) );
		}
	};
	
	j.a_2
		mConsumeFinishedListener	= new j.a_2( )
	{
		public void onConsumeFinished( m p, k result )
		{
			if( mHelper == null )
				return;
			result.c( );
		}
	};
	
	private static SoundPool			m_sys_sound			= null;
	private static int					m_sys_sound_id		= 0;
	
	/**
	 * Per-instance pending product and uid set by `queryPurchase` and cleared by
	 * `verifyDeveloperPayload`, despite the static-style prefix.
	 */
	private String						s_purchase_product	= "";
	private String						s_purchase_uid		= "";
	
	private static String								s_toast_msg		= null;
	/**
	 * The runnable shows the captured `msg`; `s_toast_msg` only keeps the latest value.
	 */
	public  static void					 ToastMessage									( final String msg )
	{
		if( own == null )	return;
		s_toast_msg		= msg;
		own.runOnUiThread
		(
			new Runnable( )
			{
				public void run( )
				{
					Toast.makeText( own, msg, Toast.LENGTH_SHORT ).show( );
				}
			}
		);
	}
	
	/**
	 * Input dialog state. `s_input_used` blocks a second dialog, and `s_input_result` is -1 before
	 * showing, 0 while open, 1 after OK and 2 after cancel, as read by `GetDialogStatus`.
	 * `s_input_paused`, `s_input_start` and `s_input_end` carry text and selection across a
	 * back-key cancel.
	 */
	private static boolean								s_input_used	= false;
	private static String								s_input_title	= null;
	private static String								s_input_default	= null;
	private static String								s_input_paused	= null;
	private static boolean								s_input_passwd	= false;
	private static int									s_input_result	= -1;
	private static int									s_input_style	= 0;
	private static int									s_input_start	= -1;
	private static int									s_input_end		= -1;
	private static AlertDialog							s_dlg			= null;
	private static String								s_okdlg_mesasge	= null;
	private static Runnable								s_okdlg_ok		= null;
	
	/**
	 * Both OK and back run the action. The dialog reads the message and action from static fields
	 * when it runs, so only the latest call's values are in effect if two calls overlap.
	 */
	private static void					 OkDialog										( String m, Runnable a )
	{
		if( own == null )	return;
		s_okdlg_mesasge	= m;
		s_okdlg_ok		= a;
		own.runOnUiThread
		(
			new Runnable( )
			{
				public void run( )
				{
					AlertDialog.Builder b = new AlertDialog.Builder( own );
					b.setMessage( s_okdlg_mesasge );
					b.setPositiveButton
					(
						"OK",
						new DialogInterface.OnClickListener( )
						{
							public void onClick( DialogInterface dialog, int whichButton )
							{
								s_okdlg_ok.run( );
							}
						}
					);
					b.setOnCancelListener
					(
						new DialogInterface.OnCancelListener( )
						{
							public void onCancel( DialogInterface dialog )
							{
								s_okdlg_ok.run( );
							}
						}
					);
					b.show( );
				}
			}
		);
	}
	private static String								s_okcanceldlg_mesasge	= null;
	private static Runnable								s_okcanceldlg_ok		= null;
	private static Runnable								s_okcanceldlg_cancel	= null;
	/**
	 * Back counts as Cancel. As with `OkDialog`, the callbacks read the static fields when they
	 * fire.
	 */
	private static void					 OkCancelDialog										( String m, Runnable a, Runnable b )
	{
		if( own == null )	return;
		s_okcanceldlg_mesasge	= m;
		s_okcanceldlg_ok		= a;
		s_okcanceldlg_cancel	= b;
		own.runOnUiThread
		(
			new Runnable( )
			{
				public void run( )
				{
					AlertDialog.Builder b = new AlertDialog.Builder( own );
					b.setMessage( s_okcanceldlg_mesasge );
					b.setPositiveButton
					(
						"OK",
						new DialogInterface.OnClickListener( )
						{
							public void onClick( DialogInterface dialog, int whichButton )
							{
								s_okcanceldlg_ok.run( );
							}
						}
					);
					b.setNegativeButton
					(
						"Cancel",
						new DialogInterface.OnClickListener( )
						{
							public void onClick( DialogInterface dialog, int whichButton )
							{
								s_okcanceldlg_cancel.run( );
							}
						}
					);
					b.setOnCancelListener
					(
						new DialogInterface.OnCancelListener( )
						{
							public void onCancel( DialogInterface dialog )
							{
								s_okcanceldlg_cancel.run( );
							}
						}
					);
					b.show( );
				}
			}
		);
	}
	/**
	 * Ignored while another input dialog is active. `m == 0` shows style 0 (OK only) and any other
	 * value shows style 1 (OK and Cancel).
	 */
	public static void	 OpenAlert													( final String t, final String d, int m )
	{
		if( s_input_used )	return;
		s_input_used	= true;
		s_input_result	= -1;
		s_input_title	= t;
		s_input_default	= d;
		if( own != null )
		{
			own.runOnUiThread( m == 0
				?	new Runnable( )
					{
						public void run( )
						{
							InputDialog( 0 );
						}
					}
				:	new Runnable( )
					{
						public void run( )
						{
							InputDialog( 1 );
						}
					}
			);
		}
	}
	/**
	 * The limits are always set to now and 100 years back; `low_d`, `hi_y` and `hi_m` do not
	 * affect them.
	 */
	public static void	 OpenDateInput										( final String t, int low_d, int hi_y, int hi_m )
	{
		s_date_title	= t;
		s_date_max = new Date( );
		s_date_min = new Date( );
		s_date_min.setYear( s_date_min.getYear( ) - 100 );
		if( own != null )
		{
			own.runOnUiThread(
				new Runnable( ) { public void run( ) { DateDialog( ); } }
			);
		}
	}
	/**
	 * Opens a single-line text field, style 2; `m` selects password input. Ignored while another
	 * input dialog is active.
	 */
	public static void	 OpenInput											( final String t, final String d, boolean m )
	{
		if( s_input_used )	return;
		s_input_used	= true;
		s_input_result	= -1;
		s_input_title	= t;
		s_input_default	= d;
		s_input_passwd	= m;
		if( own != null )
		{
			own.runOnUiThread
			(
				new Runnable( )
				{
					public void run( )
					{
						InputDialog( 2 );
					}
				}
			);
		}
	}
	/**
	 * OSのアプリ設定画面を起動
	 */
	public static void				OpenOSAppConfig						( boolean wait )
	{
		if( own == null )	return;
		Intent intent = new Intent( Settings.ACTION_APPLICATION_DETAILS_SETTINGS );
		Uri uri = Uri.fromParts( "package", own.getPackageName( ), null );
		intent.setData( uri );
		if( wait )
		{
			own.OSAPPCONFIG_WAITING = true;
			own.startActivityForResult( intent, OSAPPCONFIG_REQCODE );
		}
		else
		{
			own.startActivity( intent );
		}
	}
	/*
		ブラウザを開く
			url でブラウザを開く
	*/
	
	public static void				OpenURL								( String url )
	{
		// Hands the URL to whichever app handles ACTION_VIEW for it.
		if( own == null )	return;
		Intent i = new Intent( Intent.ACTION_VIEW, Uri.parse( url ) );
		own.startActivity( i );
	}
	
	/*
		URL接続を開き、接続IDを返す。失敗時は -1。
	*/
	
	public static int				OpenURLConnection					( final String url, String cls, int data_len )
	{
		HttpConn conn = createHttpConn( );
		if( conn.OpenHttp( url, cls, data_len ) )
			return	conn.m_id;
		s_conn.remove( conn.m_id );
		return	-1;
	}
	
	/**
	 * Probes upward from the seed for an unused id; with ids 0 and 1 in use and a seed of 0, it
	 * assigns 2 and leaves the seed at 3.
	 */
	private static HttpConn			createHttpConn						( )
	{
		while( s_conn.get( s_conn_seed ) != null )
			s_conn_seed++;
		HttpConn conn = new HttpConn( );
		conn.m_id = s_conn_seed;
		s_conn.put( conn.m_id, conn );
		s_conn_seed++;
		return	conn;
	}
	
	/**
	 * ブラウザを開く
	 */
	public static void				OpenWebView							( String url, boolean transparent, int x, int y, int w, int h )
	{
		if( own == null )	return;
		Intent i = new Intent( Intent.ACTION_VIEW, Uri.parse( url ) );
		own.startActivity( i );
	}
	
	/**
	 * Reuses an existing entry for the same key and updates its frame. The UI-thread pass then
	 * starts every entry without a view and lays out the rest at their stored frames.
	 */
	public static void				OpenYoutube							( final String u, boolean loop, int x, int y, int w, int h )
	{
		if( own == null )	return;
		YouTubePlaying ytp;
		if( s_youtube_playing.containsKey( u ) )	ytp = s_youtube_playing.get( u );
		else
		{
			ytp = new YouTubePlaying( u, loop );
			s_youtube_playing.put( u, ytp );
		}
		ytp.frame( x, y, w, h );
		own.runOnUiThread
		(
			new Runnable( )
			{
				public void run( )
				{
					for( String u : s_youtube_playing.keySet( ) )
					{
						YouTubePlaying ytp = s_youtube_playing.get( u );
						if( ! ytp.is_started( ) )	ytp.start ( );
						else						ytp.layout( );
					}
				}
			}
		);
	}
	
	private void				orientation_onPause				( )
	{
		// Stops orientation callbacks while paused; `orientation_onResume` re-enables them and
		// reapplies the requested orientation.
		if( _orientationListener == null ) return;
		_orientationListener.disable( );
	}
	
	private void				orientation_onResume		( )
	{
		if( _orientationListener != null )
			_orientationListener.enable( );
		Orientation( );
	}
	
	public static boolean			IsAvailableAccelerometer		( )
	{
		// True when at least one accelerometer is listed.
		boolean ret = false;
		if( own != null )
		{
			SensorManager sm = ( SensorManager )own.getSystemService( Context.SENSOR_SERVICE );
			if( sm != null )
			{
				List< Sensor > s = sm.getSensorList( Sensor.TYPE_ACCELEROMETER );
				if( s.size( ) > 0 )
					ret = true;
			}
		}
		return	ret;
	}
	
	public static		 boolean	IsAvailableBackCamera			( )
	{
		return	own.mView.existCameraBack( );
	}
	
	public static		 boolean	IsAvailableFrontCamera			( )
	{
		return	own.mView.existCameraFront( );
	}
	
	public static boolean			IsAvailableGyroscope				( )
	{
		boolean ret = false;
		if( own != null )
		{
			SensorManager sm = ( SensorManager )own.getSystemService( Context.SENSOR_SERVICE );
			if( sm != null )
			{
				List< Sensor > s = sm.getSensorList( Sensor.TYPE_GYROSCOPE );
				if( s.size( ) > 0 )
					ret = true;
			}
		}
		return	ret;
	}
	
	public static boolean			IsPlayMusic							( )
	{
		boolean ret = false;
		if( own != null )
		{
			AudioManager audioManager = ( AudioManager )own.getSystemService( Context.AUDIO_SERVICE );
			ret = audioManager.isMusicActive( );
		}
		return	ret;
	}
	
	/**
	 * A null or empty key asks whether any player exists at all.
	 */
	public static boolean			IsYoutube							( String u )
	{
		if( u != null && ! u.isEmpty( ) )
			return	s_youtube_playing.containsKey( u );
		return		! s_youtube_playing.isEmpty( );
	}
	
	/**
	 * Copies every regular file whose name does not start with '_' into `dst`, using `CopyFile`'s
	 * newer-only rule.
	 */
	private static void								MirrorFiles							( String src, String dst )
	{
		File file = new File( src );
		File[ ] list = file.listFiles( );
		if( list != null )
		{
			String name;
			for( int i = 0; i < list.length; i++ )
			{
				name = list[ i ].getName( );
				if( list[ i ].isFile( ) && name.charAt( 0 ) != '_' ) CopyFile( file.getPath( ) + "/" + name, dst + "/" + name, false );
			}
		}
	}
	
	/**
	 * Moves a file only if the destination is missing, falling back to copy-and-delete when the
	 * rename fails; the same path, a missing source or an existing destination all return true.
	 */
	protected static boolean							MoveFileNoExist						( String src, String dst )
	{
		if( src.equalsIgnoreCase( dst ) )	return	true;
		File srcfile = new File( src );
		File dstfile = new File( dst );
		if( srcfile.exists( ) && ! dstfile.exists( ) )
		{
			boolean result = srcfile.renameTo( dstfile );
			if( ! result ) result = FileCopy( srcfile, dstfile );
			if(   result ) srcfile.delete( );
			return	result;
		}
		return	true;
	}
	/**
	 * Like `MirrorFiles`, but it also skips `uuid.txt` and removes each source after copying.
	 */
	private static void								MoveFiles							( String src, String dst )
	{
		File file = new File( src );
		File[ ] list = file.listFiles( );
		if( list != null )
		{
			String name;
			for( int i = 0; i < list.length; i++ )
			{
				name = list[ i ].getName( );
				if( list[ i ].isFile( ) && name.charAt( 0 ) != '_' && ! name.equals( "uuid.txt" ) ) CopyFile( file.getPath( ) + "/" + name, dst + "/" + name, true );
			}
		}
	}
	
	/**
	 * Runs on every `Timer` tick, about every 33 ms, on the main thread.
	 */
	private void				onTimer							( )
	{
		JNILib.update( );
		lowmem_onTimer( );
		sound_onTimer( );
	}
	
	/**
	 * In the normal state, the timer is stopped before `JNILib.onPause`, so no update tick runs
	 * after native code is paused. The helpers then release sensors, listeners and the wake lock,
	 * and `Backup` runs last. In the abort state, only the abort dialog is cancelled, and
	 * `onResume` shows it again.
	 */
	@Override
	protected void				onPause							( )
	{
		if( s_cpu && s_uuid == null )
		{
			super.onPause( );
			timer .onPause( );
			JNILib.onPause( );
			mView.onPause( );
			_is_pausing = true;
			orientation_onPause( );
			telephony_onPause( );
			sensor_onPause( );
			sound_onPause( );
			wakelock_onPause( );
			Backup( );
		}
		else
		{
			if( s_abort_dlg != null )
			{
				s_abort_dlg.cancel( );
				s_abort_dlg = null;
			}
			super.onPause( );
		}
	}
	
	/**
	 * Plays the loaded click at half volume on both channels, priority 0, with no loop and normal
	 * rate; the `sound` argument does not select anything.
	 */
	public static void				PlaySystemSound						( int sound )
	{
		if( own == null ) return;
		own.runOnUiThread
		(
			new Runnable( )
			{
				public void run( )
				{
					m_sys_sound.play( m_sys_sound_id, 0.5f, 0.5f, 0, 0, 1.0f );
				}
			}
		);
	}
	
	public static void				QueryDescription					( final String sku )
	{
		if( own == null )	return;
		s_query_id = sku;
		own.runOnUiThread
		(
			new Runnable( )
			{
				public void run( )
				{
					own.queryProduct( sku );
				}
			}
		);
	}
	
	/**
	 * Both values go through static fields, which the UI-thread runnable reads when it runs.
	 */
	public static void				QueryPurchase						( String sku, String user )
	{
		if( own == null )	return;
		s_query_id		= sku;
		s_query_user	= user;
		own.runOnUiThread
		(
			new Runnable( )
			{
				public void run( )
				{
					own.queryPurchase( s_query_id, s_query_user );
				}
			}
		);
	}
	
	/**
	 * Returns null for an unknown id.
	 */
	public static byte[]			ReadURLConnection					( int id )
	{
		HttpConn conn = s_conn.get( id );
		if( conn != null )
			return	conn.ReadHttp( );
		return	null;
	}
	
	/**
	 * Returns "" for an unknown id.
	 */
	public static String			ReadURLConnectionHeader				( int id )
	{
		HttpConn conn = s_conn.get( id );
		if( conn != null )	return	conn.ReadHttpHeader( );
		return	"";
	}
	
	/**
	 * Returns -1 for an unknown id; otherwise `RequestHttp`'s result.
	 */
	public static int				RequestURLConnection					( int id, String method, byte[] buf )
	{
		HttpConn conn = s_conn.get( id );
		if( conn != null )
			return	conn.RequestHttp( method, buf );
		return	-1;
	}
	
	public static void				ResumeYoutube						( )
	{
		for( String u : s_youtube_playing.keySet( ) )
			s_youtube_playing.get( u ).resume( );
	}
	
	public static void				render_request						( )
	{
	}
	/**
	 * Asks the media scanner to index one file, with no MIME type and no callback.
	 */
	public static void				ScanMedia							( String fullPath )
	{
		if( own != null )
			MediaScannerConnection.scanFile( own, new String[] { fullPath } , null , null );
	}
	
	/**
	 * Returns true as soon as the copy is scheduled on the UI thread, before the clipboard is
	 * written. API 11+ uses the content `ClipboardManager`; older releases use the text one.
	 */
	public static boolean			SetClipboard						( String clip )
	{
		if( own == null ) return	false;
		s_clip_str = clip;
		own.runOnUiThread
		(
			new Runnable( )
			{
				@SuppressLint("NewApi")
				public void run( )
				{
					if( Build.VERSION.SDK_INT >= 11 )
					{
						copyToClipboard( );
					}
					else
					{
						copyToClipboardUnder11( );
					}
				}
			}
		);
		return	true;
	}
	
	@TargetApi(11)
	private static void								copyToClipboard							( )
	{
		//クリップボードに格納するItemを作成
		ClipboardManager cm = ( ClipboardManager )own.getSystemService( Context.CLIPBOARD_SERVICE );
		ClipData.Item item = new ClipData.Item( s_clip_str );
		//MIMETYPEの作成
		String[ ] mimeType = new String[1];
		mimeType[0] = ClipDescription.MIMETYPE_TEXT_PLAIN;
		
		//クリップボードに格納するClipDataオブジェクトの作成
		ClipData cd = new ClipData( "data", mimeType, item );
		
		//クリップボードにデータを格納
		cm.setPrimaryClip( cd );
	}
	
	/**
	 * クリップボードに文字列をコピーする
	 */
	@SuppressWarnings("deprecation")
	private static void								copyToClipboardUnder11					( )
	{
		android.text.ClipboardManager cm = ( android.text.ClipboardManager )own.getSystemService( Context.CLIPBOARD_SERVICE );
		cm.setText( s_clip_str );
	}
	
	@TargetApi(11)
	private static void								SetDateLimit						( DatePicker date )
	{
		date.setMinDate( s_date_min.getTime( ) );
		date.setMaxDate( s_date_max.getTime( ) );
	}
	
	private static boolean							s_wake_lock			= false;
	/**
	 * Applies the request on the UI thread through `SetWakeLock`, reading the latest value from
	 * `s_wake_lock`.
	 */
	public static void				WakeLock							( boolean lock )
	{
		if( own == null )	return;
		s_wake_lock = lock;
		own.runOnUiThread
		(
			new Runnable( )
			{
				public void run( )
				{
					own.SetWakeLock( s_wake_lock );
				}
			}
		);
	}
	/**
	 * The XOR makes this act only on a change of state: a second true while locked does nothing.
	 * API 13+ keeps the screen bright with ON_AFTER_RELEASE; older releases take a partial lock.
	 */
	private void								SetWakeLock							( boolean lock )
	{
		if( _is_wake_lock ^ lock )
		{
			if( lock )
			{
				if( _wake_lock == null )
				{
					if( Build.VERSION.SDK_INT >= 13 )
						_wake_lock = _powerManager.newWakeLock( PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG );
					else
						_wake_lock = _powerManager.newWakeLock( PowerManager.PARTIAL_WAKE_LOCK, TAG );
					_wake_lock.acquire( );
				}
			}
			else
			{
				if( _wake_lock != null )
				{
					_wake_lock.release( );
					_wake_lock = null;
				}
			}
			_is_wake_lock = lock;
		}
	}
	
	/**
	 * Releases the lock but leaves `_is_wake_lock` set, so that `wakelock_onResume` re-acquires
	 * it. The resumed lock on API 13+ is created without ON_AFTER_RELEASE.
	 */
	private void								wakelock_onPause					( )
	{
		if( _is_wake_lock && _wake_lock != null )
		{
			_wake_lock.release( );
			_wake_lock = null;
		}
	}
	
	private void								wakelock_onResume					( )
	{
		if( _is_wake_lock && _wake_lock == null )
		{
			if( Build.VERSION.SDK_INT >= 13 )
				_wake_lock = _powerManager.newWakeLock( PowerManager.SCREEN_BRIGHT_WAKE_LOCK, TAG );
			else
				_wake_lock = _powerManager.newWakeLock( PowerManager.PARTIAL_WAKE_LOCK, TAG );
			_wake_lock.acquire( );
		}
	}
	
	/**
	 * Does nothing when already in the requested state. Enabling registers the accelerometer and
	 * gyroscope at game rate and orientation at UI rate; disabling unregisters this listener from
	 * every sensor.
	 */
	public void									Sensor									( boolean f )
	{
		if( _is_sens == f )	return;
		_sens = ( SensorManager )getSystemService( Context.SENSOR_SERVICE );
		if( _sens != null )
		{
			if( f )
			{
				_sens.registerListener( this, _sens.getDefaultSensor( Sensor.TYPE_ACCELEROMETER ), SensorManager.SENSOR_DELAY_GAME );
				_sens.registerListener( this, _sens.getDefaultSensor( Sensor.TYPE_GYROSCOPE    ), SensorManager.SENSOR_DELAY_GAME );
				_sens.registerListener( this, _sens.getDefaultSensor( Sensor.TYPE_ORIENTATION  ), SensorManager.SENSOR_DELAY_UI   );
			}
			else
				_sens.unregisterListener( this );
		}
		_is_sens = f;
	}
	
	private void								sensor_onPause							( )
	{
		Sensor( false );
	}
	
	private void								sensor_onResume							( )
	{
		// Skips sensors while the native side reports AR running.
		if( JNILib.SmartArIsRun( ) ) return;	// AR動作中は無効
		Sensor( true );
	}
	public static void				SmartArEnd							( ) { own.mView.SmartArEnd   ( ); }
	
	/**
	 * The mode travels to the UI thread through `s_initMode`.
	 */
	public static void				SmartArStart						( int mode )
	{
		s_initMode	= mode;
		own.runOnUiThread
		(
			new Runnable( )
			{
				public void run( )
				{
					own.mView.SmartArStart( s_initMode );
				}
			}
		);
	}
	
	/**
	 * Creates the recorder lazily on first use and keeps it for later calls.
	 */
	public static void				StartAudioRecord					( )
	{
		if( own != null )
		{
			if( own._audioRecorder == null )	own._audioRecorder = new SprtAudioRecorder( );
			own._audioRecorder.Start( );
		}
	}
	
	public static void				StopAudioRecord						( )
	{
		if( own != null && own._audioRecorder != null )
			own._audioRecorder.Stop( );
	}
	
	/**
	 * Takes the short permission name; below API 23 it returns true, and without an activity it
	 * returns false.
	 */
	public static boolean								CheckPermission						( String permission )
	{
		if( Build.VERSION.SDK_INT < 23 )
			return	true;
		if( own == null )
			return	false;
		return	own.CheckManifestPermission( "android.permission." + permission );
	}
	@TargetApi(23)
	private				 boolean								CheckManifestPermission				( String permission )
	{
		return	checkSelfPermission( permission ) == PackageManager.PERMISSION_GRANTED;
	}
	
	// 端末管理ポリシーでカメラが無効化されていれば true
	@TargetApi(14)
	private static boolean								isEnableCamera							( )
	{
		DevicePolicyManager dpm = ( DevicePolicyManager )own.getSystemService( Context.DEVICE_POLICY_SERVICE );
		return	dpm.getCameraDisabled( null );
	}
	
	@TargetApi(11)
	private static boolean								isEnableVibrator						( )
	{
		Vibrator vibrator = ( Vibrator )own.getSystemService( Context.VIBRATOR_SERVICE );
		return	vibrator.hasVibrator( );
	}
	
	/**
	 * Checks for a marker file in `getFilesDir()`.
	 */
	private boolean								isFlagFile								( String f )
	{
		File file = new File( getFilesDir( ).getPath( ) + "/" + f );
		return	file.exists( );
	}
	
	/**
	 * Returns the marker's last-modified time, or 0 when it does not exist.
	 */
	private long								timeFlagFile							( String f )
	{
		File file = new File( getFilesDir( ).getPath( ) + "/" + f );
		if( ! file.exists( ) ) return	0;
		return	file.lastModified( );
	}
	
	/**
	 * Cancelling on every resume clears alarm notifications that are still showing, as long as
	 * they use ids 0 to 99.
	 */
	private void								notification_onResume					( )
	{
		// 通知ID 0～99 をキャンセル。
		NotificationManager nm = ( NotificationManager )getSystemService( Context.NOTIFICATION_SERVICE );
		for( int i = 0; i < 100; i++ )
			nm.cancel( i );
	}
	
	/**
	 * Stores the version name in `s_version` and returns the version code, using the long code on
	 * API 28+ cast to int. A missing own package becomes a RuntimeException.
	 */
	private int									getAppVersion( Context context )
	{
		String p = context.getPackageName( );
		int cd;
		try
		{
			PackageInfo	pi	= context.getPackageManager( ).getPackageInfo( p, 0 );
			s_version	= pi.versionName;
			if( Build.VERSION.SDK_INT >= 28 )
				cd = ( int ) pi.getLongVersionCode( );
			else
				cd = pi.versionCode;
		}
		catch( PackageManager.NameNotFoundException e )
		{
			throw new RuntimeException( "package not found : " + e );
		}
		return cd;
	}
	/**
	 * One embedded player. `frame` stores the geometry, `start` adds a view `g` to `mRootLayout`
	 * at those margins, and the success callback configures the player and loads `_id`. `onLoaded`
	 * calls `player.b()`. `set_end` clears `_id`, and `do_end` then tears down the player and view
	 * on the UI thread.
	 */
	private static class				YouTubePlaying
										implements		b.b.a.b.a.d.c
										,				b.b.a.b.a.d.b_2
	{
		
		private b.b.a.b.a.d player = null;
		private g view = null;
		private String	_id = "";
		private boolean	_loop = false;
		private int _x, _y, _w, _h;
		
		public				YouTubePlaying					( String u, boolean l )
		{
			_id		= u;
			_loop	= l;
			view	= null;
		}
		
		/**
		 * Ends only entries that are marked (`_id` null) and that have a view; the `true` result
		 * tells `CloseYoutube` to remove the entry from the map.
		 */
		public boolean do_end( )
		{
			if( _id == null && view != null )
			{
				end( );
				return	true;
			}
			return	false;
		}
		
		public void end( )
		{
			// The null argument is cast so that the `a` overload taking `d.c` is chosen.
			if( player != null )
			{
				player.a( ( b.b.a.b.a.d.c )null );
				player.a( );
				player = null;
			}
			if( view != null )
			{
				own.mRootLayout.removeView( view );
				view = null;
			}
		}
		
		@Override
		public void onAdStarted( ){ }
		
		@Override
		public void onError( b.b.a.b.a.d.a_2 error ){ }
		
		@Override
		public void onInitializationFailure( b.b.a.b.a.d.e provider, b.b.a.b.a.c result ){ }
		
		@Override
		public void                onInitializationSuccess	( b.b.a.b.a.d.e provider, b.b.a.b.a.d player, boolean wasRestored )
		{
		  this.player = player;
		  player.a( b.b.a.b.a.d.d_2.CHROMELESS );
		  player.a( this );
		  player.a( _id );
		}
		
		@Override
		public void onLoaded( String arg0 )
		{
			if( player != null ) player.b( );
		}
		
		@Override
		public void onLoading( ){}
		
		@Override
		public void onVideoEnded( )
		{
			// Without looping, this marks and schedules removal of this entry through
			// `CloseYoutube`.
			if( _loop ) player.b( );
			else CloseYoutube( _id );
		}
		
		@Override
		public void onVideoStarted( ){}
		
		
		public void resume( ) { if( player != null ) player.b( ); }
		public void set_end( ) { _id = null; }
		
		public void start( )
		{
			view = new g( own );
			view.a( own.getAPIKey( ), YouTubePlaying.this );
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams( _w, _h );
			lp.leftMargin = _x;
			lp.topMargin = _y;
			own.mRootLayout.addView( view, lp );
		}
		public void frame( int x, int y, int w, int h )
		{
			_x = x;  _y = y;  _w = w;  _h = h;
		}
		public boolean is_started( ) { return view != null; }
		/**
		 * Lays out with absolute edges: right is x + w and bottom is y + h.
		 */
		public void layout( ) { view.layout( _x, _y, _x + _w, _y + _h ); }
	}
	
	// 端末回転時の処理
	private void					Orientation				( )
	{
		if( android.provider.Settings.System.getInt( getContentResolver( ) , android.provider.Settings.System.ACCELEROMETER_ROTATION, 0 ) == 0 )
			setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
		else
			setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE );
	}
	/**
	 * Builds the broadcast intent for an alarm. A message containing exactly one "<pic>" splits
	 * into text and "image_url". A short form is added: more than 20 characters keeps the first 16
	 * plus "...", so a 25-character message becomes 19 characters, while exactly 20 is kept whole.
	 * The id doubles as the request code, so distinct ids give distinct alarms.
	 */
	private static PendingIntent		getPendingIntent		( int id, String title, String message, boolean vib )
	{
		if( own != null )
		{
			Intent intent = new Intent( own.getApplicationContext( ), own.getNotificationClass( ) );
			intent.putExtra( "notification_id", id      );
			intent.putExtra( "title"          , title   );
			intent.putExtra( "vib"            , vib     );
			if( message != null )
			{
				String[ ] ary = message.split( "<pic>" );
				if( ary.length == 2 )
				{
					message = ary[ 0 ];
					intent.putExtra( "image_url"      , ary[ 1 ] );
				}
				intent.putExtra( "message", message );
				if( message.length( ) > 20 )
					intent.putExtra( "short_message", message.substring( 0, 16 ) + "..." );
				else
					intent.putExtra( "short_message", message );
			}
			else
				intent.putExtra( "message", message );
			return	PendingIntent.getBroadcast( own, id, intent, PendingIntent.FLAG_UPDATE_CURRENT );
		}
		return	null;
	}
	
	private void	intent_onCreate			( ) { onNewIntent( getIntent( ) ); }
	/**
	 * Restores the navigation mode saved by `setBarVisible`; with no flag file, the bar is shown.
	 */
	private void	navi_onCreate			( )
	{
		if( isFlagFile( NAVI_FLAG_OFF ) )	own.mView.setNaviVisibility( JNIView10.NAVI_VISIBILITY.OFF );
		else
		if( isFlagFile( NAVI_FLAG_DOT ) )	own.mView.setNaviVisibility( JNIView10.NAVI_VISIBILITY.DOT );
		else								own.mView.setNaviVisibility( JNIView10.NAVI_VISIBILITY.ON  );
	}
	private static int					s_navi_visible			= 0;
	public static boolean			isBarVisible							( )
	{
		return	own != null && own.mView != null && own.mView.getNaviVisibility( ) == JNIView10.NAVI_VISIBILITY.ON;
	}
	public static boolean			isEnableBarVisible						( )
	{
		return	own != null && own.mView != null && own.mView.isEnableNaviVisibility( );
	}
	public static boolean			isHardwareCamera						( )
	{
		if( own == null ) return	false;
		return	own.mView.isCameraPreview( );
	}
	/**
	 * Maps 0 to ON, 1 to DOT and 2 to OFF, writing the matching pair of flag files so the next
	 * launch restores the mode; other values change nothing.
	 */
	public static void				setBarVisible				( int t )
	{
		if( own == null || own.mView == null )	return;
		s_navi_visible = t;
		own.runOnUiThread
		(
			new Runnable( )
			{
				public void run( )
				{
					JNIView10.NAVI_VISIBILITY c;
					switch( s_navi_visible )
					{
						case				0:
											own.FlagFile( NAVI_FLAG_OFF, false );
											own.FlagFile( NAVI_FLAG_DOT, false );
											c = JNIView10.NAVI_VISIBILITY.ON;
											break;
						case				1:
											own.FlagFile( NAVI_FLAG_OFF, false );
											own.FlagFile( NAVI_FLAG_DOT, true  );
											c = JNIView10.NAVI_VISIBILITY.DOT;
											break;
						case				2:
											own.FlagFile( NAVI_FLAG_OFF, true  );
											own.FlagFile( NAVI_FLAG_DOT, false );
											c = JNIView10.NAVI_VISIBILITY.OFF;
											break;
						default		:		return;
					}
					own.mView.setNaviVisibility( c );
				}
			}
		);
	}

	/**
	 * The channel id is the package name, which `DestroyNotificationChannel` uses to delete the
	 * same channel.
	 */
	protected void	InitializeNotificationChannel( )
	{
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O )
		{
			NotificationChannel channel = new NotificationChannel(
				getPackageName( ), "通知", NotificationManager.IMPORTANCE_DEFAULT );
			NotificationManager notificationManager = getApplicationContext( ).getSystemService( NotificationManager.class );
			// チャンネルを登録します。
			notificationManager.createNotificationChannel( channel );
		}
	}
	protected void	DestroyNotificationChannel( )
	{
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O )
		{
			getApplicationContext( ).getSystemService( android.app.NotificationManager.class ).deleteNotificationChannel( getPackageName( ) );
		}
	}

	// センサー値の通知
	@Override
	public void					onSensorChanged			(	SensorEvent event )
	{
		int r = getWindowManager( ).getDefaultDisplay( ).getRotation( );
		float f = 1;
		if( r == Surface.ROTATION_0 || r == Surface.ROTATION_90 );
		else	f = Surface.ROTATION_180 == r || Surface.ROTATION_270 == r ? -1 : 1;
		
        switch( event.sensor.getType( ) )
        {
			case Sensor.TYPE_ACCELEROMETER:
				_accel = ( float[ ] )event.values.clone( );
				JNILib.onSensorAccel( ( _accel[ 0 ] - _accel_tmp[ 0 ] ) * 0.1f, ( _accel[ 1 ] - _accel_tmp[ 1 ] ) * 0.1f, ( _accel[ 2 ] - _accel_tmp[ 2 ] ) * 0.1f );
				_accel_tmp = ( float[ ] )_accel.clone( );
				break;

			case Sensor.TYPE_GRAVITY:
				_gra = ( float[ ] )event.values.clone( );
				JNILib.onSensorGra( _gra[ 0 ] * f, _gra[ 1 ] * f, _gra[ 2 ] );
				break;

			case Sensor.TYPE_GYROSCOPE:
				_rot = ( float[ ] )event.values.clone( );
				JNILib.onSensorRot( _rot[ 0 ] * f, _rot[ 1 ] * f, _rot[ 2 ] * f );
				break;

			case Sensor.TYPE_MAGNETIC_FIELD:
				_gauss = ( float[ ] )event.values.clone( );
				JNILib.onSensorGauss( _gauss[ 0 ], _gauss[ 1 ], _gauss[ 2 ] );
				break;

			case Sensor.TYPE_ORIENTATION:
				double x = Math.toRadians( ( _pry[ 1 ]+_pry2[ 1 ]+_pry3[ 1 ]+event.values[ 1 ] )*.25 )*f* -1;
				double y = Math.toRadians( ( _pry[ 2 ]+_pry2[ 2 ]+_pry3[ 2 ]+event.values[ 2 ] )*.25 )*f      ;
				double z = Math.toRadians( ( _pry[ 0 ]+_pry2[ 0 ]+_pry3[ 0 ]+event.values[ 0 ] )*.25 )*f      ;
				JNILib.onSensorPry( ( float )x, ( float )y, ( float )z );
				_pry3  = ( float[ ] )_pry2.clone( );
				_pry2  = ( float[ ] )_pry .clone( );
				_pry   = ( float[ ] )event.values.clone( );
				break;
        }
		
		// The second pass remaps axes (x = -y, y = x, z = z) for accelerometer and gyroscope only,
		// passing the event timestamp and, for the gyroscope, the current nanoTime as well.
		long current_system_time_ns = System.nanoTime( );
		float x, y, z;

		switch( event.sensor.getType( ) )
		{
			case Sensor.TYPE_ACCELEROMETER:
				x = -event.values[ 1 ];
				y = +event.values[ 0 ];
				z = +event.values[ 2 ];
				JNILib.onVrProcessAcc( x, y, z, event.timestamp );
				break;

			case Sensor.TYPE_GYROSCOPE:
				x = -event.values[ 1 ];
				y = +event.values[ 0 ];
				z = +event.values[ 2 ];
				JNILib.onVrProcessGyro( x, y, z, event.timestamp, current_system_time_ns );
				break;
				
			default:
				return;
		}
	}
	
	@Override
	public void				onAccuracyChanged	( Sensor sensor, int accuracy ) {}
	/**
	 * Tick source: the `Handler` binds to the looper of the thread that calls `onCreate`, which is
	 * the main thread. `_update_time` is 1000 / 30 = 33 ms in integer math. Each run re-posts
	 * itself. `onResume` removes callbacks before posting, so only one chain is ever queued.
	 */
	private class				Timer
	{
		public	static	final	int	_update_time	= 1000 / 30;
		private	Handler				_handler;
		private	Runnable			_runnable;
		
		private	void				onCreate( )
		{
			_handler  = new Handler( );
			_runnable = new Runnable( )
						{
							public void run( )
							{
								own.onTimer( );
								_handler.postDelayed( this, _update_time );
							}
						};
			_handler.post( _runnable );
		}
		private	void				onPause( ) { _handler.removeCallbacks( _runnable ); }
		private	void				onResume( ) { _handler.removeCallbacks( _runnable ); _handler.postDelayed( _runnable, _update_time ); }
	}
	private Timer						timer				= new Timer( );

	/**
	 * The mask lets the check run once every 256 ticks, about 256 × 33 = 8.4 s. The assignment
	 * inside the comparison stores the new low-memory state while comparing it with the old one,
	 * so `onMemWarn` fires only on the transition into low memory.
	 */
	private void						lowmem_onTimer					( )
	{
		if( ( lowmem_onTimer_count++ & 0xff ) != 0 ) return;
		
		ActivityManager am = ( ActivityManager )getSystemService( ACTIVITY_SERVICE );
		if( am == null ) return;
		
		ActivityManager.MemoryInfo	mem = new ActivityManager.MemoryInfo( );
		am.getMemoryInfo( mem );
		if( _is_mem_alert != ( _is_mem_alert =   mem.lowMemory ) )
		if( _is_mem_alert ) JNILib.onMemWarn( );
	}
	private boolean						_is_mem_alert		= false;
	private int							lowmem_onTimer_count= 0;
	
	private void						sound_onCreate					( )
	{
		AudioManager audioManager = ( AudioManager )getSystemService( Context.AUDIO_SERVICE );
		sound_active = audioManager.isMusicActive( );
	}
	
	private boolean				sound_active		= false;
	
	private void						sound_onPause					( )
	{
		try
		{
			Thread.sleep( 100, 0 );
		}
		catch ( InterruptedException e)
		{
		    e.printStackTrace();
		}
	}
	
	/**
	 * After the first resume, it re-reads whether other audio is playing and always tells native
	 * code, as 1 or 0.
	 */
	private void						sound_onResume					( )
	{
		if( ! _is_1st_resume )
		{
			AudioManager audioManager = ( AudioManager )getSystemService( Context.AUDIO_SERVICE );
			sound_active = audioManager.isMusicActive( );
		}
		JNILib.onMusic( sound_active ? 1 : 0 );
	}
	private void						sound_onTimer					( )
	{
	}
	private boolean										checkGCM				( )
	{
		return	true;
	}
	
	/**
	 * Runs only when `mHelper` exists and `c()` is true. It stores the pending product and uid,
	 * then reports an existing item that passes `verifyDeveloperPayload`, or else launches the
	 * flow with `RC_REQUEST` and `mPurchaseFinishedListener`. Any other path, including every
	 * caught exception, reports null, -1, "", null.
	 */
	private  void					queryPurchase						( final String product, String uid )
	{
		try
		{
			if( mHelper != null && mHelper.c( ) )
			{
				this.s_purchase_product = product;
				this.s_purchase_uid     = uid;
				List< String > list = new ArrayList< String >( );
				list.add( product );
				m subscriptionPurchase	= mHelper.a( true, list, null ).b( product );
				if( subscriptionPurchase == null || ! verifyDeveloperPayload( subscriptionPurchase ) )
					mHelper.a( this, product, RC_REQUEST, mPurchaseFinishedListener, uid );
				else
					JNILib.onPurchase( subscriptionPurchase.g( ), subscriptionPurchase.e( ), Base64.encodeToString( subscriptionPurchase.d( ).getBytes( ), 0 ), subscriptionPurchase.f( ) );
				return;
			}
		}
		catch( c e )
		{
			System.out.println( "queryPurchase IabException:" + e.getCause( ) + ":" +  e.getLocalizedMessage( ) );
			e.printStackTrace( );
		}
		catch( NullPointerException e )
		{
			System.out.println( "queryPurchase NullPointerException:" +  e.getCause( ) + ":" + e.getLocalizedMessage( ) );
			e.printStackTrace( );
		}
		catch( IllegalStateException e )
		{
			System.out.println( "queryPurchase IllegalStateException:" + e.getCause( ) + ":" +  e.getLocalizedMessage( ) );
			e.printStackTrace( );
		}
		JNILib.onPurchase( null, -1, "", null );
	}
	
	/**
	 * Reports `c()`, `d()`, `a()` and `b()` of the looked-up item. IllegalStateException reports
	 * the product with "charge_prepare_failed"; every other failure, or no match, reports four
	 * nulls.
	 */
	private  void					queryProduct						( final String product )
	{
		try
		{
			if( mHelper != null && mHelper.c( ) )
			{
				List< String > list = new ArrayList< String >( );
				list.add( product );
				l sub = mHelper.a( true, list, null );
				o productSub = sub.c( product );
				if( productSub != null )
				{
					JNILib.onProduct( productSub.c( ), productSub.d( ), productSub.a( ), productSub.b( ) );
					return;
				}
			}
		}
		catch( c e )
		{
			System.out.println( "queryProduct IabException:" + e.getCause( ) + ":" +  e.getLocalizedMessage( ) );
			e.printStackTrace( );
		}
		catch( NullPointerException e )
		{
			System.out.println( "queryProduct NullPointerException:" + e.getCause( ) + ":" + e.getLocalizedMessage( ) );
			e.printStackTrace( );
		}
		catch( IllegalStateException e )
		{
			System.out.println( "queryProduct charge_prepare_failed:" + product );
			JNILib.onProduct( product, "charge_prepare_failed", null, null );
			return;
		}
		catch( Exception e )
		{
		}
		JNILib.onProduct( null, null, null, null );
	}
	
	/**
	 * By operator precedence, this returns when there is no activity or when `mHelper` already
	 * exists and `c()` is true. On the UI thread it creates `mHelper` with the subclass key if
	 * needed and starts setup. A successful setup queries the inventory through
	 * `mGotInventoryListener`; a failed one destroys the helper.
	 */
	private  void					InitializeIab						( )
	{
		if( own == null || mHelper != null && mHelper.c( ) )	return;
		
		own.runOnUiThread
		(
			new Runnable( )
			{
				public void run( )
				{
					if( mHelper == null ) try { mHelper = new j( own, getPurchaseKey( ) ); }
					catch( Exception e ) { return; }
					
					if( mHelper != null && ! mHelper.c( ) ) mHelper.a
					(
						new j.d( )
						{
							public void onIabSetupFinished( k result )
							{
								if( result.c( ) && mHelper != null )
								{
									try
									{
										mHelper.a( mGotInventoryListener );
									}
									catch( NullPointerException e )
									{
										System.out.println( "onIabSetupFinished NullPointerException:" + e.getCause( ) + ":" + e.getLocalizedMessage( ) );
										e.printStackTrace( );
									}
									catch( IllegalStateException e )
									{
										System.out.println( "onIabSetupFinished IllegalStateException" + e.getCause( ) + ":" + e.getLocalizedMessage( ) );
									}
									catch( Exception _e ) { }
								}
								else
									DestroyIab( );
							}
						}
					);
				}
			}
		);
	}
	
	/**
	 * The orientation listener reapplies the requested orientation on every change. It pushes
	 * rotation index × 90 to the view only when the index differs from `_currentOrientation`; for
	 * example, an index of 3 sends 270.
	 */
	private void					InitializeManagers					( )
	{
		_backupManager = new BackupManager( this );
		_powerManager = ( PowerManager )getSystemService( Context.POWER_SERVICE );
		_connectivityManager = ( ConnectivityManager )getSystemService( Context.CONNECTIVITY_SERVICE );
		_wifiManager = ( WifiManager )getApplicationContext( ).getSystemService( Context.WIFI_SERVICE );
		_telephonyManager = ( TelephonyManager )getSystemService( Context.TELEPHONY_SERVICE );
		_orientationListener = new OrientationEventListener( this )
								{
									public void onOrientationChanged( int orientation )
									{
										Orientation( );
										if( mView != null && orientation != ORIENTATION_UNKNOWN )
										{
											Display display = getWindowManager( ).getDefaultDisplay( );
											if( _currentOrientation != display.getRotation( ) )
											{
												_currentOrientation = display.getRotation( );
												mView.setScreenRotation( _currentOrientation * 90 );
											}
										}
									}
								};
	}
	
	/**
	 * The token arrives asynchronously, so `GetRegisterID` returns "" until the success callback
	 * has run.
	 */
	private boolean				InitializePush						( )
	{
		InitializeNotificationChannel( );
		FirebaseInstanceId.getInstance( ).getInstanceId( ).addOnSuccessListener( this, new OnSuccessListener<InstanceIdResult>( )
				{
			@Override public void onSuccess( InstanceIdResult instanceIdResult )
			{
				s_register_id = instanceIdResult.getToken( );
			}
				}
			);
		return	true;
	}
	
	/**
	 * Looks up the stream id by reflection and falls back to STREAM_SYSTEM on any failure. The
	 * pool allows two simultaneous streams and loads one click sound that `PlaySystemSound` plays.
	 */
	private void					InitializeSystemSound				( )
	{
		int	stream_sys;
		try
		{
			Class<?> audio_system = Class.forName( "android.media.AudioSystem" );
			Field stream_sys_enf = audio_system.getDeclaredField( "STREAM_SYSTEM_ENFORCED" );
			stream_sys = stream_sys_enf.getInt( null );
		}
		catch( Exception e )
		{
			stream_sys = AudioManager.STREAM_SYSTEM;
		}
		
		m_sys_sound = new SoundPool( 2, stream_sys, 0 );
		m_sys_sound_id = m_sys_sound.load( "/system/media/audio/ui/camera_click.ogg", 1 );
		
	}
	
	/**
	 * Runs on a background thread and stores the id only when limited ad tracking is off;
	 * otherwise, or on a caught error, `s_adv_id` stays as it was.
	 */
	private void					get_adv_id							( )
	{
		new AsyncTask<Void, Void, String>( )
		{
			@Override
			protected String doInBackground( Void... params )
			{
				try
				{
					AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo( getApplicationContext( ) );
					if( ! info.isLimitAdTrackingEnabled( ) )
						s_adv_id = info.getId( );
				}
				catch( GooglePlayServicesNotAvailableException ex )
				{
					Log.e( TAG, "GooglePlayServices not available." );
					ex.printStackTrace( );
				}
				catch( GooglePlayServicesRepairableException ex )
				{
					ex.printStackTrace( );
				}
				catch( IOException ex )
				{
					ex.printStackTrace( );
				}
				return	s_adv_id;
			}
		}.execute( null, null, null );
	}
	
	/**
	 * On API 28+, it lets content extend into short-edge display cutouts. The GL check compares
	 * against 0x20000, with the major version in the high 16 bits, and clears `s_cpu` below 2.0.
	 * The view class depends on API 19, and the view is wrapped in a `RelativeLayout` so players
	 * can be added on top of it.
	 */
	private boolean								InitializeView			( )
	{
		if ( Build.VERSION.SDK_INT >= 28 ) {
			
			WindowManager.LayoutParams attr = getWindow().getAttributes();
			attr.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			getWindow().setAttributes(attr);
			
		}
		
		ActivityManager am = ( ActivityManager )getSystemService( ACTIVITY_SERVICE );
		if( am == null )  return false;
		ConfigurationInfo	info = am.getDeviceConfigurationInfo( );
		if( info == null ) return false;
		// OpenGL ES 2.0 未満は非対応
		if( info.reqGlEsVersion < 0x20000 )
		{
			s_cpu = false;
			return false;
		}
		
		int dpi = SprtActivity.GetScreenDPI( );
		
		if( Build.VERSION.SDK_INT >= 19 )
		{
			mView = new JNIView( this, getApplication( ), true, 24, 0, dpi );
			if( mView == null )		mView = new JNIView( this, getApplication( ), false, 16, 0, dpi );
		}
		else
		{
			mView = new JNIView10( this, getApplication( ), true, 24, 0, dpi );
			if( mView == null )		mView = new JNIView10( this, getApplication( ), false, 16, 0, dpi );
		}
		
		if( mView == null )	return	false;
		
		mRootLayout = new RelativeLayout( this );
		mRootLayout.addView( mView );
		setContentView( mRootLayout.getRootView( ) );
		return	true;
	}
	
	/**
	 * Because of `||`, `CollectBackup` runs only when copying `uuid.txt` to `uuid.bak` made no
	 * change. Either success notifies the backup service. The uuid is then mirrored into the
	 * "uuid" preference that `folders_onCreate` uses as a last resort.
	 */
	public void							Backup				( )
	{
		boolean	b;
		
		// 基本データバックアップ
		b  = CopyFile( _important_path + "/uuid.txt", getFilesDir( ).getPath( ) + "/uuid.bak", false )
			|| CollectBackup( _cur_path );	// 各データ収集
		if( b ) _backupManager.dataChanged( );
		
		SharedPreferences p	= PreferenceManager.getDefaultSharedPreferences( this );
		String uuid = FileRead( _important_path + "/uuid.txt" );
		if( uuid.length( ) > 0 )
			p.edit( ).putString( "uuid", uuid ).commit( );
	}
	
	@Override
	@SuppressLint("SdCardPath")
	public	void							onCreate			( Bundle savedInstanceState )
	{
		own = this;
		super.onCreate( savedInstanceState );
		// オーディオボリューム
		sound_onCreate( );
		getAppVersion( this );
		if( ! InitializeView( ) )	return;
		
		InitializeManagers( );
		InitializeIab( );
		InitializePush( );
		InitializeSystemSound( );
		get_adv_id( );
		folders_onCreate( );
		intent_onCreate( );
		navi_onCreate( );
		fox_onCreate( );
		timer.onCreate( );
		JNILib.start( );
	}
	@Override
	public	void							onDestroy			( )
	{
		if( s_cpu && s_uuid == null )
		{
			JNILib.onShutdown( Build.VERSION.SDK_INT < 16 );
			DestroySystemSound( );
			DestroyPush( );
			DestroyIab( );
			DestroyManagers( );
			DestroyView( );
		}
		CloseYoutube( "" );
		super.onDestroy( );
	}
	
	
	
	@Override
	public void				onNewIntent					( Intent intent )
	{
		super.onNewIntent( intent );
		if( intent != null )
			JNILib.boottype( intent.getIntExtra( "boot", -1 ) );
		setIntent( intent );
	}
	
	private						String		s_abort_message	= null;
	private						boolean		s_abort_finish	= true;
	private						AlertDialog	s_abort_dlg		= null;
	/**
	 * The dialog has no buttons, so it can be dismissed only by cancelling, which finishes the
	 * activity when `_finish` is set. It is kept in `s_abort_dlg` so `onPause` can cancel it.
	 */
	private void							abortdialog			( final String m, final boolean _finish )
	{
		if( own == null )	return;
		s_abort_message = m;
		s_abort_finish = _finish;
		own.runOnUiThread
		(
			new Runnable( )
			{
				public void run( )
				{
					AlertDialog.Builder x = new AlertDialog.Builder( own );
					x.setOnCancelListener( new DialogInterface.OnCancelListener( ) { public void onCancel( DialogInterface _dialog ) { if( s_abort_finish ) own.finish ( ); } } );
					x.setMessage( s_abort_message );
					s_abort_dlg = x.create( );
					s_abort_dlg.show( );
				}
			}
		);
	}
	
	@Override
	public void				onLowMemory			( )
	{
		super.onLowMemory( );
	}
	/**
	 * The abort checks come before any use of `mView`, which is null when view setup failed.
	 * `mView` and native code resume before the timer restarts ticking, and `_is_1st_resume` is
	 * cleared after `sound_onResume` has used it.
	 */
	@Override
	protected	void					onResume				( )
	{
		_is_pausing = false;
		super.onResume( );
		if( ! s_cpu )
		{
			abortdialog( CPUABORT, true );
			return;
		}
		if( s_uuid != null )
		{
			abortdialog( UUIDABORT_BEGIN + s_uuid + UUIDABORT_END, true );
			return;
		}
		fox_onResume( );
		wakelock_onResume( );
		orientation_onResume( );
		sound_onResume( );
		sensor_onResume( );
		telephony_onResume( );
		notification_onResume( );
		mView.onResume( );
		JNILib.onResume( );
		timer.onResume( );
		_is_1st_resume = false;
		ResumeYoutube( );
	}
	
	/**
	 * Stores the GSM strength for `GetSignalLevel`; it is registered on resume and removed on
	 * pause.
	 */
	private final PhoneStateListener	_signalListener		= new PhoneStateListener( )
	{
		@Override
		public void onSignalStrengthsChanged( SignalStrength signalStrength ) { signal_asu = signalStrength.getGsmSignalStrength( ); }
	};
	
	private void					telephony_onPause	( )
	{
		_telephonyManager.listen( _signalListener, PhoneStateListener.LISTEN_NONE );
	}
	
	private void					telephony_onResume	( )
	{
		_telephonyManager.listen( _signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS );
	}
	
	/**
	 * Style 0 shows a message with OK only, style 1 a message with OK and Cancel, and style 2 a
	 * text field. In the text style, OK sends the text and Cancel sends "" with true. Back either
	 * keeps the text and selection for the next text dialog, when `s_input_start` is set, without
	 * notifying native code, or cancels like the button does. `s_input_result` becomes 0 just
	 * before showing.
	 */
	public static void			 InputDialog									( int t )
	{
		s_input_style = t;
		// x: キャンセルボタン無し、q: 入力欄あり
		boolean	x = true, q = false;
		switch( s_input_style )
		{
			case			0:	x = true ; q = false; break;
			case			1:	x = false; q = false; break;
			case			2:	x = false; q = true ; break;
			default:
		}
		AlertDialog.Builder alert = new AlertDialog.Builder( own );
		if( s_input_title != null ) alert.setTitle( s_input_title );
		if( q )
		{
			if( s_input_paused != null )
			{
				// Text saved by a back-key cancel replaces the default once, then is cleared.
				s_input_default = s_input_paused;
				s_input_paused = null;
			}
			final EditText editView = new EditText( own );
			editView.setMaxLines( 1 );
			editView.setText    ( s_input_default );
			// Clears both multi-line flags so the field stays single-line.
			editView.setInputType( editView.getInputType( ) & ~( InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE ) );
			if( s_input_passwd ) editView.setInputType( editView.getInputType( )         | InputType.TYPE_TEXT_VARIATION_PASSWORD );
			if( s_input_start != -1  )
			{
				try
				{
					// A stored selection beyond the new text's length is ignored rather than
					// crashing.
					editView.setSelection( s_input_start, s_input_end );
				}
				catch( IndexOutOfBoundsException e ){}
				s_input_start = -1;
			}
			alert.setView( editView );
			alert.setPositiveButton
			(
				"OK",
				new DialogInterface.OnClickListener( )
				{
					public void onClick( DialogInterface dialog, int whichButton )
					{
						String value = editView.getText( ).toString( );
						System.out.println( "Input OK:" + value );
						JNILib.onInputStr( value, false );
						s_input_used      = false;
						s_input_result    = 1;
						s_dlg = null;
					}
				}
			);

			alert.setNegativeButton
			(
				"Cancel",
				new DialogInterface.OnClickListener( )
				{
					public void onClick( DialogInterface dialog, int whichButton )
					{
						System.out.println( "Input Cancel:" );
						JNILib.onInputStr( "", true );
						s_input_used      = false;
						s_input_result    = 2;
						s_dlg = null;
					}
				}
			);
			alert.setOnCancelListener
			(
				new DialogInterface.OnCancelListener( )
				{
					public void onCancel( DialogInterface dialog )
					{
						if( s_input_start != -1 )
						{
							s_input_paused = editView.getText( ).toString( );
							s_input_start  = editView.getSelectionStart( );
							if( s_input_start < 0 )	s_input_start = -1;
							else
							{
									s_input_end    = editView.getSelectionEnd  ( );
									// A missing or reversed end collapses the selection to the
									// start position.
									if( s_input_end < 0 || s_input_end < s_input_start )	s_input_end = s_input_start;
							}
							System.out.println( "Input Paused:" + s_input_paused + ":" + s_input_start + "-" + s_input_end );
						}
						else
						{
							JNILib.onInputStr( "", true );
							s_input_used      = false;
							s_input_result    = 2;
							System.out.println( "Input Canceled" );
						}
						s_dlg = null;
					}
				}
			);
			alert.setOnKeyListener
			(
				new DialogInterface.OnKeyListener( )
				{
					public boolean onKey( DialogInterface dialog, int keyCode, KeyEvent event )
					{
						// Consumes the search key so that it cannot act while the dialog is open;
						// every other key passes through.
						return	keyCode == KeyEvent.KEYCODE_SEARCH;
					}
					
				}
			);
		}
		else
		{
			alert.setMessage( s_input_default );
			alert.setPositiveButton
				(
					"OK",
					new DialogInterface.OnClickListener( )
					{
						public void onClick( DialogInterface dialog, int whichButton )
						{
							s_input_used      = false;
							s_input_result    = 1;
							s_dlg = null;
						}
					}
				);
				if( ! x )
			alert.setNegativeButton
			(
				"Cancel",
				new DialogInterface.OnClickListener( )
				{
					public void onClick( DialogInterface dialog, int whichButton )
					{
						s_input_used      = false;
						s_input_result    = 2;
						s_dlg = null;
					}
				}
			);
			alert.setOnCancelListener
			(
				new DialogInterface.OnCancelListener( )
				{
					public void onCancel( DialogInterface dialog )
					{
						s_input_used      = false;
						s_input_result    = 2;
						s_dlg = null;
						s_input_start     = -1;
					}
				}
			);
		}
		
		s_input_result		= 0;
		s_dlg = alert.show( );
	}
	
	@Override
	protected void					onActivityResult					( int requestCode, int resultCode, Intent data )
	{
		// `mHelper` gets the first chance at every result; the settings request code only clears
		// the waiting flag.
		if( mHelper != null && mHelper.a( requestCode, resultCode, data ) )	return;
		if( requestCode != OSAPPCONFIG_REQCODE )
			super.onActivityResult( requestCode, resultCode, data );
		else
			OSAPPCONFIG_WAITING = false;
	}
	
	// キー
	@Override
	public boolean					onKeyUp								( int keyCode, KeyEvent event )
	{
		// Back goes to native code in the normal state and finishes the activity in the abort
		// state; either way, the key is consumed.
		if( keyCode == KeyEvent.KEYCODE_BACK )
		{
			if( s_cpu && s_uuid == null )
				JNILib.onKeyBack( );
			else
				finish( );
			return	true;
		}
		else
			return	super.onKeyUp( keyCode, event );
	}
}
