/*
 * Downloads an optional image on a background thread, then posts a notification built from extras
 * of the given Intent. execute is called with the image URL as its first parameter. doInBackground
 * fetches and decodes the image, returning null on an empty URL or any failure. onPostExecute
 * passes the result to PostNotify, which reads the id, title, message, short_message and vib
 * extras. PostNotify builds a custom-view notification on API 24 and up, or a standard one below
 * that. Layouts, view ids and the colour are resolved by name through getResourceR.
 */
package com.zaldarix.sprt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

public class SprtNotification extends AsyncTask<String, Void, Bitmap> {
    protected Context _context;
    protected Intent _intent;
    protected Class<?> _activity;
    /**
     * Channel id, used only on API 26 and up.
     */
    protected String _channel;
    protected int _icon_id;

    protected SprtNotification(Context context, Intent intent, Class<?> activity, String channel, int icon_id) {
        _context = context;
        _intent = intent;
        _activity = activity;
        _channel = channel;
        _icon_id = icon_id;
    }

    protected void PostNotify(Bitmap bitmap) {
        // A missing extra gives id 0. Posting again with the same id replaces the earlier
        // notification.
        int id = _intent.getIntExtra("notification_id", 0);
        String title = _intent.getStringExtra("title");
        String message = _intent.getStringExtra("message");
        // Falls back to the full message, unless the short_message extra exists, even when that
        // extra is null.
        String short_message = message;
        if (_intent.hasExtra("short_message")) {
            short_message = _intent.getStringExtra("short_message");
        }
        // vib defaults to true when the extra is absent.
        boolean vib = _intent.getBooleanExtra("vib", true);

        android.content.Intent notificationIntent = new Intent(_context, _activity);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        notificationIntent.putExtra("boot", id);
        // Request code 0 plus FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, so the latest "boot" extra overwrites earlier ones.
        android.app.PendingIntent contentIntent = android.app.PendingIntent.getActivity(_context, 0, notificationIntent, android.app.PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder;
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            builder = new NotificationCompat.Builder(_context, _channel);
        } else {
            builder = new NotificationCompat.Builder(_context);
        }

        // -1 matches NotificationCompat.PRIORITY_LOW.
        int priority = -1;
        if (!vib) {
            priority = -3;
            // A one-element pattern holding zero gives the notification an empty vibration.
            builder.setVibrate(new long[]{0});
        }
        builder.setContentIntent(contentIntent);
        builder.setSmallIcon(_icon_id);
        builder.setTicker(message);
        builder.setAutoCancel(true);
        builder.setPriority(priority);
        builder.setShowWhen(true);

        // getIdentifier returns 0 when "notify_default" is missing, and getColor then fails on
        // that id.
        builder.setColor(_context.getResources().getColor(getResourceR("color", "notify_default")));

        // On API 24 and up, no title is set. Both custom layouts show the full message, while the
        // content text shows the short message.
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            builder.setContentText(short_message);

            RemoteViews lay_normal = new RemoteViews(_context.getPackageName(), getResourceR("layout", "notify_normal"));
            RemoteViews lay_large = new RemoteViews(_context.getPackageName(), getResourceR("layout", "notify_large"));
            lay_normal.setTextViewText(getResourceR("id", "message"), message);
            lay_large.setTextViewText(getResourceR("id", "message"), message);
            // The downloaded image replaces each layout's "icon" view only when the download
            // succeeded.
            if (bitmap != null) {
                lay_normal.setImageViewBitmap(getResourceR("id", "icon"), bitmap);
                lay_large.setImageViewBitmap(getResourceR("id", "icon"), bitmap);
            }
            builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
            builder.setCustomContentView(lay_normal);
            builder.setCustomBigContentView(lay_large);
        } else {
            builder.setContentTitle(title);
            builder.setContentText(message);
            // On API 16 to 23, an image selects the picture style and no image selects the
            // expanded text style. Below API 16, only the plain title and text are shown.
            if (android.os.Build.VERSION.SDK_INT >= 16) {
                if (bitmap != null) {
                    NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                    bigPictureStyle.bigPicture(bitmap);
                    bigPictureStyle.setSummaryText(message);
                    builder.setStyle(bigPictureStyle);
                } else {
                    NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                    bigTextStyle.bigText(message);
                    builder.setStyle(bigTextStyle);
                }
            }
        }

        android.app.NotificationManager notificationManager = (android.app.NotificationManager) _context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posts or replaces the notification under the id read above.
        notificationManager.notify(id, builder.build());
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        try {
            // An empty URL skips the network and returns null. A missing or null params[0] throws,
            // is caught by the last catch, and also returns null.
            if (params[0].length() > 0) {
                java.net.HttpURLConnection httpURLConnection = (java.net.HttpURLConnection) new java.net.URL(params[0]).openConnection();
                httpURLConnection.setDoInput(true);
                httpURLConnection.connect();
                java.io.InputStream inputStream = httpURLConnection.getInputStream();
                // decodeStream returns null for data that is not an image, so the notification is
                // posted without a picture.
                Bitmap bitmap = android.graphics.BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                httpURLConnection.disconnect();
                return bitmap;
            }
        } catch (java.net.MalformedURLException e) {
            android.util.Log.v("notify", "MalformedURLException: " + e.getMessage());
            e.printStackTrace();
        } catch (java.io.IOException e) {
            android.util.Log.v("notify", "IOException: " + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            android.util.Log.v("notify", "Exception: " + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    protected int getResourceR(String type, String name) {
        // Returns 0 when no resource of that type and name exists in the app package.
        return _context.getResources().getIdentifier(name, type, _context.getPackageName());
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        // Runs on the main thread after the download, with null whenever no image was obtained.
        PostNotify(result);
    }
}
