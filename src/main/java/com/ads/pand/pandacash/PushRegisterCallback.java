/*
 * Completion callback for the background Parse installation save. On failure it only prints the
 * trace and leaves the flag unset, so a later registerInstallation call tries again. On success it
 * stores "ok" under register_ok in the same preferences file that PandaApplication checks.
 */
package com.ads.pand.pandacash;

import android.content.Context;
import android.content.SharedPreferences;

import com.parse.ParseException;
import com.parse.SaveCallback;

class PushRegisterCallback implements SaveCallback {
    final PandaApplication application;

    PushRegisterCallback(PandaApplication application) {
        this.application = application;
    }

    @Override
    public void done(ParseException e) {
        if (e != null) {
            e.printStackTrace();
        } else {
            Context context = PandaApplication.getAppContext();
            SharedPreferences sp = context.getSharedPreferences("regsiter_pushnotification", Context.MODE_PRIVATE);
            sp.edit().putString("register_ok", "ok").commit();
        }
    }
}
