/*
 * Handles a tap on an offer row's install button: the button is disabled and selected, restored
 * 150 ms later by ResetInstallViewRunnable, and, when online, the offer at the stored position is
 * passed to AppUtil.checkOfferStatus.
 */
package com.ads.pand.pandacash.screens;

import android.os.Handler;
import android.view.View;

import com.ads.pand.pandacash.utils.AppUtil;
import com.ads.pand.pandacash.utils.NetworkUtil;

class InstallClickListener implements View.OnClickListener {
    final OfferAdapter adapter;
    /**
     * Row index fixed when OfferAdapter binds the row; it is looked up in adapter.offers at tap
     * time, so the list must still hold that index.
     */
    final int position;

    InstallClickListener(OfferAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        view.setSelected(true);
        view.setEnabled(false);
        new Handler().postDelayed(new ResetInstallViewRunnable(this, view), 150);
        if (NetworkUtil.isNetworkAvailable(adapter.host.activity))
            AppUtil.checkOfferStatus(adapter.host.activity, adapter.offers.get(this.position));
    }
}
