/*
 * Callback that delivers one long value through onId.
 */
package com.ads.pand.pandacash.callback;

public interface IdCallback {
    public void onId(long id);
}
