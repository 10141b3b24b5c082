/*
 * Turns incoming push messages into local notifications. onMessageReceived reads text, title,
 * short text and image URL from the data map, or uses the notification payload when the map is
 * null. SendNotify packs these values into an Intent aimed at the subclass's notification class
 * and passes it to the subclass's factory. Subclasses supply both of these.
 */
package com.zaldarix.sprt;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public abstract class SprtFCMService extends FirebaseMessagingService {
    /**
     * Sets vib to false, so the posted notification asks for no vibration. The image_url and
     * short_message extras are added only when non-null, so readers can use hasExtra to tell an
     * absent value from a present one.
     */
    private void SendNotify(String title, String message, String url, String short_message) {
        Intent intent = new Intent(this, getNotificationClass());
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        intent.putExtra("vib", false);
        if (url != null) {
            intent.putExtra("image_url", url);
        }
        if (short_message != null) {
            intent.putExtra("short_message", short_message);
        }

        getNotificationFactory().Notify(this, intent);
    }

    protected abstract Class<?> getNotificationClass();
    protected abstract SprtNotificationFactory getNotificationFactory();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Calls the base handler first, then works on the payload.
        super.onMessageReceived(remoteMessage);

        Map<String, String> data = remoteMessage.getData();
        Log.d("sprt.fcm", "data=" + data);
        if (data != null) {
            String message = null;
            // "message" wins over "body", so data {body:"hi"} yields the message "hi". A map with
            // neither key leaves message null, and no notification is sent.
            if (data.containsKey("message")) {
                message = data.get("message");
            } else if (data.containsKey("body")) {
                message = data.get("body");
            }
            Log.d("sprt.fcm", (message != null) ? message : "null");

            String title = null;
            if (data.containsKey("title")) {
                title = data.get("title");
            }

            String short_message = null;
            if (data.containsKey("short_message")) {
                short_message = data.get("short_message");
            }

            String image_url = null;
            if (data.containsKey("image_url")) {
                image_url = data.get("image_url");
            }

            Log.d("sprt.fcm", "title=" + title);
            Log.d("sprt.fcm", "url=" + image_url);

            // A title alone, without any message text, produces no notification.
            if (message != null) {
                SendNotify(title, message, image_url, short_message);
            }
        } else {
            // This path carries no image or short text, so both are passed as null and their
            // extras are left out.
            RemoteMessage.Notification notification = remoteMessage.getNotification();
            if (notification != null) {
                SendNotify(notification.getTitle(), notification.getBody(), null, null);
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
    }
}
