// Stand-in for the video player library's base activity.
package b.b.a.b.a;

import android.app.Activity;

public class b_2 extends Activity
{
}
