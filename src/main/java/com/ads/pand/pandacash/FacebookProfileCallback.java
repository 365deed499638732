/*
 * Handles the Graph API profile reply for LoginActivity. When the reply has an id, it copies the
 * email and name into the activity's fields, saves them and then starts server registration, in
 * that order.
 */
package com.ads.pand.pandacash;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {
    final LoginActivity activity;

    FacebookProfileCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(JSONObject jsonObj, GraphResponse response) {
        // A missing id, email or name key makes getString throw a JSONException, and a null
        // jsonObj throws too. Both are caught below, so registration is skipped and only a stack
        // trace is printed.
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
