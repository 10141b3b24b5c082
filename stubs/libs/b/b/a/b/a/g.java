// Stand-in for the video player library's view: initialises at once with a player and shows no video.
package b.b.a.b.a;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class g extends FrameLayout implements d.e
{
	public g( Context context ) { super( context ); }

	/** Initialises with the developer key and reports the player to the listener. */
	public void a( String key, d.b_2 listener )
	{
		Log.i( "player", "init " + key );
		listener.onInitializationSuccess( this, new d( ), false );
	}
}
