// Stand-in for the Facebook SDK's LoginResult (ProGuard name x).
package com.facebook.login;

import com.facebook.AccessToken;

public final class x {
    private final AccessToken token;

    x(AccessToken token) {
        this.token = token;
    }

    public AccessToken a() {
        return token;
    }
}
