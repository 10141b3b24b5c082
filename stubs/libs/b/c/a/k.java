// Stand-in for the billing helper's result: a response code (0 is success) and its message.
package b.c.a;

public class k
{
	private final int		response;
	private final String	message;

	public k( int response, String message )
	{
		this.response = response;
		this.message = message;
	}

	public String a( ) { return message; }

	/** Whether it failed. */
	public boolean b( ) { return response != 0; }

	/** Whether it succeeded. */
	public boolean c( ) { return response == 0; }
}
