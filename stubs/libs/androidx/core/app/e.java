// Stand-in for androidx.core's NotificationCompat: its builder and styles hand on to android.app.Notification.Builder.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

public class e
{
	/** The common style type. */
	public static abstract class f
	{
		final Notification.Style	style;

		f( Notification.Style style ) { this.style = style; }
	}

	/** Big picture style. */
	public static class b_2 extends f
	{
		public b_2( ) { super( new Notification.BigPictureStyle( ) ); }

		public b_2 b( Bitmap picture ) { ( ( Notification.BigPictureStyle )style ).bigPicture( picture ); return this; }

		public b_2 a( CharSequence summary ) { ( ( Notification.BigPictureStyle )style ).setSummaryText( summary ); return this; }
	}

	/** Big text style. */
	public static class c extends f
	{
		public c( ) { super( new Notification.BigTextStyle( ) ); }

		public c a( CharSequence text ) { ( ( Notification.BigTextStyle )style ).bigText( text ); return this; }
	}

	/** Decorated custom view style. */
	public static class e_2 extends f
	{
		public e_2( ) { super( new Notification.DecoratedCustomViewStyle( ) ); }
	}

	/** The builder. */
	public static class d
	{
		private final Notification.Builder	builder;

		public d( Context context, String channel ) { builder = new Notification.Builder( context, channel ); }

		@SuppressWarnings( "deprecation" )
		public d( Context context ) { builder = new Notification.Builder( context ); }

		public d a( long[ ] pattern ) { builder.setVibrate( pattern ); return this; }

		public d a( PendingIntent intent ) { builder.setContentIntent( intent ); return this; }

		public d d( int icon ) { builder.setSmallIcon( icon ); return this; }

		public d d( CharSequence ticker ) { builder.setTicker( ticker ); return this; }

		public d a( boolean autoCancel ) { builder.setAutoCancel( autoCancel ); return this; }

		@SuppressWarnings( "deprecation" )
		public d b( int priority ) { builder.setPriority( priority ); return this; }

		public d b( boolean showWhen ) { builder.setShowWhen( showWhen ); return this; }

		public d a( int color ) { builder.setColor( color ); return this; }

		public d b( CharSequence text ) { builder.setContentText( text ); return this; }

		public d c( CharSequence title ) { builder.setContentTitle( title ); return this; }

		public d a( f style ) { builder.setStyle( style.style ); return this; }

		public d b( RemoteViews views ) { builder.setCustomContentView( views ); return this; }

		public d a( RemoteViews views ) { builder.setCustomBigContentView( views ); return this; }

		public Notification a( ) { return builder.build( ); }
	}
}
