/*
 * Ion callback for one referrals page: on success it clears the loading flag, stores the page
 * count and either replaces the adapter's list for page 0 or appends for later ones; the loading
 * dialog is closed only after that work.
 */
package com.ads.pand.pandacash.screens;

import com.ads.pand.pandacash.entity.ReferralJson;
import com.ads.pand.pandacash.utils.DialogHelper;
import com.koushikdutta.async.future.FutureCallback;

class ReferralsCallback implements FutureCallback<ReferralJson> {
    final ReferralsFragment fragment;
    final int page;

    ReferralsCallback(ReferralsFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onCompleted(Exception e, ReferralJson result) {
        // On error the failed page is asked for again when the last row shows.
        if (e == null) {
            this.fragment.loading = false;
            this.fragment.totalPages = result.getTotal_page();
            // A zero total empties the list only on page 0; later pages keep the rows already
            // shown.
            if (result.getTotal() == 0) {
                if (this.page == 0) {
                    this.fragment.adapter.setReferrals(null);
                }
            } else if (this.page == 0) {
                this.fragment.adapter.setReferrals(result.getObjects());
            } else {
                this.fragment.adapter.addReferrals(result.getObjects());
            }
        } else {
            this.fragment.loading = false;
            // Example: a failed page 3 sets currentPage to 2, so the adapter's next increment
            // requests page 3 again.
            this.fragment.currentPage = this.page - 1;
        }
        DialogHelper.dismissDialog();
    }
}
