/*
 * Configures the base activity: backup collection returns false, restore does nothing, and the
 * notification class, API key and purchase key come from fixed overrides.
 */
package com.valvirio.nananajpn;

import com.zaldarix.sprt.SprtActivity;

public class MainActivity extends SprtActivity
{
	@Override
	protected boolean CollectBackup(String path){
		return false;
	}
	@Override
	protected void RestoreBackup(String path){

	}

	@Override
	protected Class<?> getNotificationClass() {
		return NotificationReceiver.class;
	}
	@Override
	protected String getAPIKey() {
		return "YOUR_SENDER_ID";
	}
	@Override
	protected String getPurchaseKey() {
		return "YOUR_PURCHASE_KEY";
	}
}
