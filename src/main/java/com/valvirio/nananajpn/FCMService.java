/*
 * Binds the push-message service base to this app, so notifications target NotificationReceiver
 * and are built by a fresh AppNotificationFactory.
 */
package com.valvirio.nananajpn;

import com.zaldarix.sprt.SprtFCMService;
import com.zaldarix.sprt.SprtNotificationFactory;

public class FCMService extends SprtFCMService {
    @Override
    protected Class<?> getNotificationClass() {
        return NotificationReceiver.class;
    }

    @Override
    protected SprtNotificationFactory getNotificationFactory() {
        return new AppNotificationFactory();
    }
}
