/*
 * Dismisses the loading dialog first, so it closes even on failure. A successful reply with a
 * positive total fills the adapter; otherwise the list is cleared. An error leaves the previous
 * list in place.
 */
package com.ads.pand.pandacash.screens;

import com.ads.pand.pandacash.entity.GiftJson;
import com.ads.pand.pandacash.utils.DialogHelper;

class PayoutHistoryCallback implements com.koushikdutta.async.future.FutureCallback<GiftJson> {
    final PayoutHistoryFragment fragment;

    PayoutHistoryCallback(PayoutHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted(Exception e, GiftJson result) {
        DialogHelper.dismissDialog();
        if(e == null) {
            if(result.getTotal() > 0) {
                this.fragment.adapter.setGifts(result.getObjects());
            } else {
                this.fragment.adapter.setGifts(null);
            }
        }
    }
}
