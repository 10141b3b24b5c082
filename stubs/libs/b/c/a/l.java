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
	public List<m> a( ) { return new ArrayList<m>( purchases.values( ) ); }

	/** The purchase of a product, or null. */
	public m b( String sku ) { return purchases.get( sku ); }

	/** A product's details, or null. */
	public o c( String sku ) { return details.get( sku ); }

	public void add( m purchase ) { purchases.put( purchase.g( ), purchase ); }

	public void add( o product ) { details.put( product.c( ), product ); }

	void remove( m purchase ) { purchases.remove( purchase.g( ) ); }

	public void clear( )
	{
		purchases.clear( );
		details.clear( );
	}
}
