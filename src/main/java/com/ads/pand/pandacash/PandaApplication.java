/*
 * Application singleton that stores itself and its application context in static fields at
 * startup. Except on an emulator, it also enables Parse's local datastore and initializes Parse
 * with keys from resources. registerInstallation tags the current Parse installation with the
 * device id, sender id, the "panda" channel, the user id and the email. It skips this once a flag
 * in private preferences reads "ok", a flag that PushRegisterCallback sets after a successful
 * save.
 */
package com.ads.pand.pandacash;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.ads.pand.pandacash.utils.BlankChecker;
import com.ads.pand.pandacash.utils.DeviceUtil;
import com.parse.Parse;
import com.parse.ParseInstallation;

import org.json.JSONArray;

public class PandaApplication extends Application {
    private static final String TAG = PandaApplication.class.getName();
    /**
     * Both statics stay null until onCreate runs, so getInstance and getAppContext return null
     * before then.
     */
    private static PandaApplication instance = null;
    private static Context appContext = null;

    public static PandaApplication getInstance(){
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public void registerInstallation(int user_id, String email) {
        ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        Log.e(TAG, email+"//"+DeviceUtil.getDeviceId(this));
        // Registration is skipped when the email is blank, or when "register_ok" in the
        // "regsiter_pushnotification" file already equals "ok" ignoring case. A stored "no" or a
        // missing value lets it proceed.
        if (!BlankChecker.isBlank(email) && !getAppContext().getSharedPreferences("regsiter_pushnotification", Context.MODE_PRIVATE).getString("register_ok", "no").equalsIgnoreCase("ok")) {
            installation.put("device_id", DeviceUtil.getDeviceId(this));
            installation.put("GCMSenderId", getString(R.string.gcm_sender));

            JSONArray array = new JSONArray();
            array.put("panda");
            installation.put("channels", array);

            installation.put("user_id", user_id);
            installation.put("email", email);
            // The save runs in the background, and the flag is written only in the callback once
            // it succeeds.
            installation.saveInBackground(new PushRegisterCallback(this));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = this.getApplicationContext();
        // On an emulator Parse is left uninitialized.
        if (appContext != null && !DeviceUtil.isRunningOnEmulator(appContext)) {
            Parse.enableLocalDatastore(getAppContext());
            Parse.initialize(appContext, getAppContext().getString(R.string.parse_app_id), getAppContext().getString(R.string.parse_client_key));
        }
    }
}
