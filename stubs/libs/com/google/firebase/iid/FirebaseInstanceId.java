// Stand-in for Firebase's instance id: a push token made once per install and kept in the app's preferences.
package com.google.firebase.iid;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import b.b.a.a.e.d;

import java.util.UUID;

public class FirebaseInstanceId
{
	private static final FirebaseInstanceId	instance	= new FirebaseInstanceId( );

	public static FirebaseInstanceId b( ) { return instance; }

	/** The token request. */
	public TokenRequest c( ) { return new TokenRequest( ); }

	public static class TokenRequest
	{
		/** Reports the token to the listener on the activity's UI thread. */
		public void a( Activity activity, final d<a_2> listener )
		{
			SharedPreferences preferences = activity.getSharedPreferences( "firebase_iid", Context.MODE_PRIVATE );
			String token = preferences.getString( "token", null );
			if( token == null )
			{
				token = UUID.randomUUID( ).toString( );
				preferences.edit( ).putString( "token", token ).apply( );
			}
			final a_2 result = new a_2( token );
			activity.runOnUiThread( new Runnable( ) { public void run( ) { listener.onSuccess( result ); } } );
		}
	}
}
