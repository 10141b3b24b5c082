/*
 * Gives the base notification receiver an AppNotificationFactory, so received intents are posted
 * with this app's activity and icon.
 */
package com.valvirio.nananajpn;

import com.zaldarix.sprt.SprtNotificationFactory;
import com.zaldarix.sprt.SprtNotificationReceiver;

public class NotificationReceiver extends SprtNotificationReceiver
{
	// 通知メッセージ生成
	@Override
	protected SprtNotificationFactory getNotificationFactory() {
		return new AppNotificationFactory();
	}
}
