package com.ads.pand.pandacash;

import com.facebook.ag;
import com.facebook.ap;

import org.json.JSONObject;

class FacebookProfileCallback implements ag {
    final LoginActivity activity;

    FacebookProfileCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(JSONObject jsonObj, ap response) {
        try {
            if (jsonObj.getString("id") != null) {
                activity.mEmail = jsonObj.getString("email");
                activity.mUsername = jsonObj.getString("name");

                activity.saveFacebookInfo(activity.mEmail, activity.mUsername);
                activity.registerWithServer();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
