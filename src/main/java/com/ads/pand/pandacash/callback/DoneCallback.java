/*
 * Callback with a single no-argument completion notification.
 */
package com.ads.pand.pandacash.callback;

public interface DoneCallback {
    public void onDone();
}
