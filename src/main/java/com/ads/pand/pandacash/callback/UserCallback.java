/*
 * Callback that hands a loaded User to its listener.
 */
package com.ads.pand.pandacash.callback;

import com.ads.pand.pandacash.entity.User;

public interface UserCallback {
    void onUser(User user);
}
