package com.ads.pand.pandacash.receiver;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.ads.pand.pandacash.services.GCMNotificationService;

/**
 * Hands every incoming GCM broadcast to GCMNotificationService and holds a wake lock until the
 * service calls completeWakefulIntent.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Explicitly specify that GCMNotificationService will handle the intent.
        ComponentName comp = new ComponentName(context.getPackageName(),
                GCMNotificationService.class.getName());
        // Start the service, keeping the device awake while it is launching.
        startWakefulService(context, (intent.setComponent(comp)));
        // A failure to set the result is only logged, because the service has already been
        // started.
        try {
            setResultCode(Activity.RESULT_OK);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
