// Stand-in for the Facebook SDK's FacebookSdk: sdkInitialize keeps the application context.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    public static final String ACCOUNT_TYPE = "com.facebook.auth.login";
    static Context context;

    public static void sdkInitialize(Context context) {
        FacebookSdk.context = context.getApplicationContext();
    }
}
