/*
 * Callback that receives a package name and an integer value.
 */
package com.ads.pand.pandacash.callback;

public interface ClaimCallback {
    void onClaimed(String packageName, int value);
}
