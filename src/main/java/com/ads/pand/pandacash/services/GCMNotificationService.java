package com.ads.pand.pandacash.services;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.bp;
import android.support.v4.app.bq;

import com.ads.pand.pandacash.MainActivity;
import com.ads.pand.pandacash.R;
import com.ads.pand.pandacash.receiver.GcmBroadcastReceiver;

public class GCMNotificationService extends IntentService {
    private NotificationManager notificationManager;
    private bq builder;

    public GCMNotificationService() {
        super("GcmIntentService");
    }

    private void showNotification(String title, String msg){
        try {
            // get a NotificationManager
            notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            Intent mainActivity = new Intent(GCMNotificationService.this, MainActivity.class);
            mainActivity.putExtra("notification", true);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, mainActivity, 0);

            // build the notification
            builder = new bq(this)
                    .a(R.drawable.ic_notification)
                    .a(title)
                    .a(new bp().a(msg))
                    .b(msg);

            builder.a(pendingIntent);

            notificationManager.notify(1, builder.a());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (!extras.isEmpty()) {
            String msg = extras.getString("message");
            if(msg!=null){
                String title = extras.getString("title");
                showNotification(title, msg);
            }
        }
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }
}
