// Stand-in for the billing helper's purchase, read from the store's purchase JSON.
package b.c.a;

import org.json.JSONException;
import org.json.JSONObject;

public class m
{
	private final String	json;
	private final String	signature;
	private final String	sku;
	private final String	orderId;
	private final String	payload;
	private final int		state;

	public m( String json, String signature ) throws JSONException
	{
		JSONObject o = new JSONObject( json );
		this.json = json;
		this.signature = signature;
		sku = o.getString( "productId" );
		orderId = o.optString( "orderId" );
		payload = o.optString( "developerPayload" );
		state = o.optInt( "purchaseState" );
	}

	/** The developer payload. */
	public String a( ) { return payload; }

	public String c( ) { return orderId; }

	public String d( ) { return json; }

	/** The purchase state: 0 is purchased. */
	public int e( ) { return state; }

	public String f( ) { return signature; }

	public String g( ) { return sku; }
}
