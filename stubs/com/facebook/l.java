// Stand-in for the Facebook SDK's CallbackManager.Factory (ProGuard name l).
package com.facebook;

public final class l {
    public static k a() {
        return (requestCode, resultCode, data) -> false;
    }
}
