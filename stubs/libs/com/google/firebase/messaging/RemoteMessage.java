// Stand-in for Firebase Cloud Messaging's message: a data map and an optional notification.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage
{
	private final Map<String, String>	data;
	private final a_2					notification;

	public RemoteMessage( Map<String, String> data, a_2 notification )
	{
		this.data = data;
		this.notification = notification;
	}

	/** The data payload. */
	public Map<String, String> b( ) { return data; }

	/** The notification payload. */
	public a_2 c( ) { return notification; }

	public static class a_2
	{
		private final String	title;
		private final String	body;

		public a_2( String title, String body )
		{
			this.title = title;
			this.body = body;
		}

		public String b( ) { return title; }

		public String a( ) { return body; }
	}
}
