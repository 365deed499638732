// Stand-in for the Parse SDK's ParseInstallation: the device's installation, kept as JSON in the
// SharedPreferences file "parse" (key "installation"); saving answers on the main thread.
package com.parse;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public final class ParseInstallation {
    private final JSONObject data;

    private ParseInstallation(JSONObject data) {
        this.data = data;
    }

    private static SharedPreferences prefs() {
        return Parse.context.getSharedPreferences("parse", Context.MODE_PRIVATE);
    }

    public static ParseInstallation getCurrentInstallation() {
        JSONObject data = new JSONObject();
        if (Parse.context != null) {
            try {
                data = new JSONObject(prefs().getString("installation", "{}"));
            } catch (JSONException e) {
                // an unreadable installation starts over
            }
        }
        return new ParseInstallation(data);
    }

    public void put(String key, Object value) {
        try {
            // A null value drops the key in this stub; Parse throws IllegalArgumentException
            // instead.
            data.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void saveInBackground(final SaveCallback callback) {
        final ParseException error = Parse.context == null ? new ParseException("Parse is not initialized") : null;
        if (error == null) prefs().edit().putString("installation", data.toString()).apply();
        new Handler(Looper.getMainLooper()).post(() -> callback.done(error));
    }
}
