// Stand-in for the video player library's player: reports the states of loading and playing a video and logs them, with no video shown.
package b.b.a.b.a;

import android.util.Log;

public class d
{
	public enum a_2 { }

	public enum d_2 { CHROMELESS }

	/** The initialisation listener. */
	public interface b_2
	{
		void onInitializationSuccess( e provider, d player, boolean wasRestored );

		void onInitializationFailure( e provider, b.b.a.b.a.c result );
	}

	/** The player state listener. */
	public interface c
	{
		void onLoading( );

		void onLoaded( String videoId );

		void onAdStarted( );

		void onVideoStarted( );

		void onVideoEnded( );

		void onError( a_2 reason );
	}

	/** The provider of a player. */
	public interface e
	{
	}

	private c		listener;
	private String	video;

	public void a( c listener ) { this.listener = listener; }

	public void a( d_2 style ) { Log.i( "player", "style " + style ); }

	/** Loads a video. */
	public void a( String videoId )
	{
		video = videoId;
		Log.i( "player", "load " + videoId );
		if( listener != null )
		{
			listener.onLoading( );
			listener.onLoaded( videoId );
		}
	}

	/** Plays the loaded video. */
	public void b( )
	{
		Log.i( "player", "play " + video );
		if( listener != null ) listener.onVideoStarted( );
	}

	/** Releases the player. */
	public void a( )
	{
		Log.i( "player", "release " + video );
		listener = null;
		video = null;
	}
}
