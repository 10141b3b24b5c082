// Stand-in for the billing helper's product details, read from the store's details JSON.
package b.c.a;

import org.json.JSONException;
import org.json.JSONObject;

public class o
{
	private final String	sku;
	private final String	title;
	private final String	price;
	private final String	description;

	public o( String json ) throws JSONException
	{
		JSONObject o = new JSONObject( json );
		sku = o.getString( "productId" );
		title = o.optString( "title" );
		price = o.optString( "price" );
		description = o.optString( "description" );
	}

	public String c( ) { return sku; }

	public String d( ) { return title; }

	public String a( ) { return price; }

	public String b( ) { return description; }
}
