/*
 * Specializes JNIView10 for API 19 and later, where hidden navigation bars can stay hidden. It
 * enables navigation control, uses sticky immersive flags for OFF, and copies the display cutout's
 * safe insets into the inherited fields whenever window insets are applied.
 */
package com.zaldarix.sprt;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

/*
	エンジンの GL ビュー（API 19 以降）
		イマーシブでナビゲーションバーを隠し、ディスプレイカットアウトからセーフエリアを求める
*/
@TargetApi(19)
public class JNIView extends JNIView10
{
	public								JNIView				( Activity activity, Application application, boolean translucent, int depth, int stencil, int dpi )
	{
		super( activity, application, translucent, depth, stencil, dpi );
	}
	
	@Override
	public boolean						isEnableNaviVisibility	( ) { return true; }
	
	@Override
	protected int						getNaviFlags		( NAVI_VISIBILITY v )
	{
		if( v == NAVI_VISIBILITY.OFF )
			return	View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN;
		return	super.getNaviFlags( v );
	}
	
	@Override
	public WindowInsets					onApplyWindowInsets	( WindowInsets insets )
	{
		// Cutouts exist only from API 28. Without one, all four insets reset to 0, so values from
		// an earlier inset pass do not linger.
		DisplayCutout cutout = Build.VERSION.SDK_INT >= 28 ? insets.getDisplayCutout( ) : null;
		safe_left	= cutout != null ? cutout.getSafeInsetLeft( )	: 0;
		safe_right	= cutout != null ? cutout.getSafeInsetRight( )	: 0;
		safe_top	= cutout != null ? cutout.getSafeInsetTop( )	: 0;
		safe_bottom	= cutout != null ? cutout.getSafeInsetBottom( )	: 0;
		return	super.onApplyWindowInsets( insets );
	}
}
