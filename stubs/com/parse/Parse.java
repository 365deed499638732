// Stand-in for the Parse SDK's Parse: initialize() keeps the application context that Parse objects are stored with.
package com.parse;

import android.content.Context;

public final class Parse {
    static Context context;

    /** Objects are always kept on the device, so there is nothing more to enable. */
    public static void enableLocalDatastore(Context context) {
    }

    public static void initialize(Context context, String applicationId, String clientKey) {
        Parse.context = context.getApplicationContext();
    }
}
