// Stand-in for the Play services tasks' success listener.
package b.b.a.a.e;

public interface d<T>
{
	void onSuccess( T result );
}
