// Stand-in for the billing helper's inventory: the owned purchases and the known products' details.
package b.c.a;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class l
{
	private final Map<String, m>	purchases	= new LinkedHashMap<String, m>( );
	private final Map<String, o>	details		= new LinkedHashMap<String, o>( );

	/** All owned purchases. */
	public synchronized List<m> a( ) { return new ArrayList<m>( purchases.values( ) ); }

	/** The purchase of a product, or null. */
	public synchronized m b( String sku ) { return purchases.get( sku ); }

	/** A product's details, or null. */
	public synchronized o c( String sku ) { return details.get( sku ); }

	public synchronized void add( m purchase ) { purchases.put( purchase.g( ), purchase ); }

	public synchronized void add( o product ) { details.put( product.c( ), product ); }

	synchronized void remove( m purchase ) { purchases.remove( purchase.g( ) ); }

	public synchronized void clear( )
	{
		purchases.clear( );
		details.clear( );
	}
}
