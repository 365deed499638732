/*
 * Ion callback for one offers page: it always clears the fragment's loading flag and closes the
 * loading dialog first, then replaces the adapter's offers for page 0 or appends them for later
 * pages, and stores the reported page count.
 */
package com.ads.pand.pandacash.screens;

import com.ads.pand.pandacash.entity.OfferJson;
import com.ads.pand.pandacash.utils.DialogHelper;
import com.koushikdutta.async.future.FutureCallback;

class OffersCallback implements FutureCallback<OfferJson> {
    final OffersFragment fragment;
    final int page;

    OffersCallback(OffersFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onCompleted(Exception e, OfferJson result) {
        this.fragment.loading = false;
        DialogHelper.dismissDialog();
        // Reset before the result is read, so after a failed request totalPages stays 0 and
        // currentPage keeps the failed page's index.
        this.fragment.totalPages = 0;
        if (e == null) {
            if (result.getTotal() != 0) {
                if (this.page == 0) {
                    this.fragment.adapter.setOffers(result.getObjects());
                } else {
                    this.fragment.adapter.addOffers(result.getObjects());
                }
                this.fragment.totalPages = result.getTotal_page();
            } else {
                if (this.page == 0) {
                    this.fragment.adapter.setOffers(null);
                }
                this.fragment.totalPages = result.getTotal_page();
            }
        } else {
            e.printStackTrace();
        }
    }
}
