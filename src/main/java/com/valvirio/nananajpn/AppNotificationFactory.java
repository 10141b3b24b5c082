/*
 * Supplies the shared notification factory with MainActivity as the tap target and a small icon
 * chosen by API level.
 */
package com.valvirio.nananajpn;

import com.zaldarix.sprt.SprtNotificationFactory;

public class AppNotificationFactory extends SprtNotificationFactory
{
    @Override
    protected Class<?> getActivityClass(){
        return MainActivity.class;
    }
    @Override
    protected int getIcon(){
        return (android.os.Build.VERSION.SDK_INT >= 21) ? R.mipmap.icon_notify : R.mipmap.icon;
    }
}
