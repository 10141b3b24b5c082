// Stand-in for Firebase's instance id: a push token made once per install and kept in the app's preferences.
package com.google.firebase.iid;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseInstanceId
{
	private static final FirebaseInstanceId	instance	= new FirebaseInstanceId( );

	public static FirebaseInstanceId getInstance( ) { return instance; }

	/** The token request. */
	public Task<InstanceIdResult> getInstanceId( ) { return new TokenRequest( ); }

	private static class TokenRequest extends Task<InstanceIdResult>
	{
		@Override
		public Task<InstanceIdResult> addOnSuccessListener( Activity activity, final OnSuccessListener<? super InstanceIdResult> listener )
		{
			SharedPreferences preferences = activity.getSharedPreferences( "firebase_iid", Context.MODE_PRIVATE );
			String token = preferences.getString( "token", null );
			if( token == null )
			{
				// The token is a random UUID made locally in this stub, unlike Firebase, which
				// obtains a registration token from its servers.
				token = UUID.randomUUID( ).toString( );
				preferences.edit( ).putString( "token", token ).apply( );
			}
			final InstanceIdResult result = new InstanceIdResult( token );
			activity.runOnUiThread( new Runnable( ) { public void run( ) { listener.onSuccess( result ); } } );
			return this;
		}
	}
}
