/*
 * Turns push messages into a notification. GcmBroadcastReceiver starts this IntentService through
 * startWakefulService, and onHandleIntent runs on the worker thread, shows a notification when a
 * "message" extra is present and then releases the wake lock.
 */
package com.ads.pand.pandacash.services;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.ads.pand.pandacash.MainActivity;
import com.ads.pand.pandacash.R;
import com.ads.pand.pandacash.receiver.GcmBroadcastReceiver;

public class GCMNotificationService extends IntentService {
    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;

    public GCMNotificationService() {
        super("GcmIntentService");
    }

    /**
     * Builds an expanded-text notification whose tap opens MainActivity with the "notification"
     * extra set to true. Exceptions are only printed, so onHandleIntent still reaches
     * completeWakefulIntent.
     */
    private void showNotification(String title, String msg){
        try {
            // get a NotificationManager
            notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            Intent mainActivity = new Intent(GCMNotificationService.this, MainActivity.class);
            mainActivity.putExtra("notification", true);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, mainActivity, 0);

            // build the notification
            builder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle(title)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                    .setContentText(msg);

            builder.setContentIntent(pendingIntent);

            // The fixed id 1 means each new message replaces the previous notification instead of
            // stacking.
            notificationManager.notify(1, builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (!extras.isEmpty()) {
            String msg = extras.getString("message");
            // A push without "message" shows nothing; the title may be null and is passed on as
            // is.
            if(msg!=null){
                String title = extras.getString("title");
                showNotification(title, msg);
            }
        }
        // Runs on every path, so the wake lock taken by the receiver is released.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }
}
