// Stand-in for the video player library's initialisation failure result.
package b.b.a.b.a;

public enum c
{
}
