/*
 * Base factory that subclasses supply with the activity to open and the icon; Notify builds a
 * SprtNotification from the received intent.
 */
package com.zaldarix.sprt;

import android.content.Context;
import android.content.Intent;

/*
	通知メッセージ生成
		getActivityClass	通知タップで起動するアクティビティ
		getIcon				通知アイコン
*/
public abstract class SprtNotificationFactory
{
	protected abstract Class<?>	getActivityClass			( );
	protected abstract int		getIcon						( );
	
	public void					Notify						( Context context, Intent intent )
	{
		String url = intent.getStringExtra( "image_url" );
		// A missing image_url extra is passed as an empty string.
		new SprtNotification( context, intent, getActivityClass( ), context.getPackageName( ), getIcon( ) ).execute( url != null ? url : "" );
	}
}
