// Stand-in for the in-app billing helper: takes no payment, so nothing is owned unless a test's own call adds it to s_store.
package b.c.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class j
{
	/** Consume listener. */
	public interface a_2 { void onConsumeFinished( m purchase, k result ); }

	/** Purchase listener. */
	public interface c { void onIabPurchaseFinished( k result, m purchase ); }

	/** Setup listener. */
	public interface d { void onIabSetupFinished( k result ); }

	/** Inventory listener. */
	public interface e { void onQueryInventoryFinished( k result, l inventory ); }

	/** What the store holds: empty unless a test adds to it. */
	public static final l	s_store		= new l( );

	private boolean			setup		= false;

	public j( Context context, String key ) { }

	/** Sets up. */
	public void a( d listener )
	{
		setup = true;
		listener.onIabSetupFinished( new k( 0, "Setup successful." ) );
	}

	/** Whether it is set up. */
	public boolean c( ) { return setup; }

	/** Queries the inventory and reports it. */
	public void a( e listener )
	{
		try
		{
			listener.onQueryInventoryFinished( new k( 0, "Inventory refresh successful." ), a( true, null, null ) );
		}
		catch( b.c.a.c ex )
		{
			listener.onQueryInventoryFinished( new k( 6, ex.getMessage( ) ), null );
		}
	}

	/** The inventory now. */
	public l a( boolean details, List<String> items, List<String> subscriptions ) throws b.c.a.c
	{
		if( ! setup ) throw new IllegalStateException( "Billing helper is not set up." );
		return s_store;
	}

	/** Runs a purchase flow: no payment is taken, so it fails. */
	public void a( Activity activity, String sku, int requestCode, c listener, String payload )
	{
		listener.onIabPurchaseFinished( new k( 6, "Purchase of " + sku + " failed: the store takes no payment." ), null );
	}

	/** Consumes a purchase. */
	public void a( m purchase, a_2 listener )
	{
		s_store.remove( purchase );
		listener.onConsumeFinished( purchase, new k( 0, "Successful consume of sku " + purchase.g( ) ) );
	}

	/** Handles an activity result: none is the helper's. */
	public boolean a( int requestCode, int resultCode, Intent data ) { return false; }

	/** Disposes. */
	public void a( ) { setup = false; }
}
