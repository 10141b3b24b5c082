// Stand-in for the Fox ad-tracking SDK: logs each tracked event with its fields instead of sending it.
package co.cyberz.fox;

import android.util.Log;

import co.cyberz.fox.service.FoxEvent;

public class Fox
{
	public static void trackEvent( FoxEvent event )
	{
		Log.i( "Fox", "trackEvent " + event.eventName + " ltvId=" + event.ltvId + " value=" + event.value + " price=" + event.price
			+ " sku=" + event.sku + " orderId=" + event.orderId );
	}
}
