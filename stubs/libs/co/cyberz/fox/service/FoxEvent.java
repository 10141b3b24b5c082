// Stand-in for the Fox ad-tracking SDK's event.
package co.cyberz.fox.service;

public class FoxEvent
{
	public final String	eventName;
	public final int	ltvId;
	public int			price;
	public int			value;
	public String		sku;
	public String		orderId;

	public FoxEvent( String eventName ) { this( eventName, 0 ); }

	public FoxEvent( String eventName, int ltvId )
	{
		this.eventName = eventName;
		this.ltvId = ltvId;
	}
}
