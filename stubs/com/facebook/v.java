// Stand-in for the Facebook SDK's FacebookSdk (ProGuard name v): sdkInitialize keeps the application context.
package com.facebook;

import android.content.Context;

public final class v {
    public static final String ACCOUNT_TYPE = "com.facebook.auth.login";
    static Context context;

    public static void a(Context context) {
        v.context = context.getApplicationContext();
    }
}
