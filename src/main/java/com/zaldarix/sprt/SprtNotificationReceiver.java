/*
 * Broadcast receiver that hands each received intent, with its context, to the subclass's
 * notification factory.
 */
package com.zaldarix.sprt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/*
	アラーム受信 → 通知
*/
public abstract class SprtNotificationReceiver extends BroadcastReceiver
{
	protected abstract SprtNotificationFactory	getNotificationFactory		( );
	
	@Override
	public void									onReceive					( Context context, Intent intent )
	{
		getNotificationFactory( ).Notify( context, intent );
	}
}
