/*
 * Registers with GCM off the main thread and stores the returned id and the "8.0" marker in the
 * "Google.store" preferences that DeviceUtil.registerGcmIfNeeded reads. It then runs the done
 * callback on the main thread.
 */
package com.ads.pand.pandacash.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.ads.pand.pandacash.R;
import com.ads.pand.pandacash.callback.DoneCallback;
import com.google.android.gms.gcm.GoogleCloudMessaging;

final class RegisterGcmTask extends AsyncTask<Void, Void, Void> {
    final Activity activity;
    final DoneCallback callback;

    RegisterGcmTask(Activity activity, DoneCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return registerInBackground(params);
    }

    protected Void registerInBackground(Void... backgroundData) {
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(activity);
        String registerId = "";
        try {
            // register blocks on the network, which is why it runs in doInBackground. On failure
            // the exception is printed and nothing is stored.
            registerId = gcm.register(activity.getString(R.string.gcm_sender));
            if (registerId != null) {
                SharedPreferences language = activity.getSharedPreferences("Google.store", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = language.edit();
                editor.putString("Google.registerId", registerId);
                editor.putString("Google.appVersion", "8.0");
                // commit writes synchronously, so the id is saved before onPostExecute runs the
                // callback.
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Runs even when registration failed, so the callback signals completion, not success.
     */
    protected void onRegistered(Void result) {
        super.onPostExecute(result);
        if (callback != null)
            callback.onDone();
    }

    protected void onPostExecute(Void result) {
        onRegistered(result);
    }


}
