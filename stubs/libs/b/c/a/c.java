// Stand-in for the billing helper's exception.
package b.c.a;

public class c extends Exception
{
	public c( String message ) { super( message ); }
}
