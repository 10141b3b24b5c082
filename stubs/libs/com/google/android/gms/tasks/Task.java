// Stand-in for the Play services tasks' task: the subclass that makes one reports its result to the success listener.
package com.google.android.gms.tasks;

import android.app.Activity;

public abstract class Task<T>
{
	/** Reports the result to the listener on the activity's UI thread. */
	public abstract Task<T> addOnSuccessListener( Activity activity, OnSuccessListener<? super T> listener );
}
