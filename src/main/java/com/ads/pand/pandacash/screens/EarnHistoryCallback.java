/*
 * Ion callback for one earnings-history page: it closes the loading dialog, then on success clears
 * the fragment's loading flag, stores the page count and either replaces the adapter's list for
 * page 0 or appends for later pages.
 */
package com.ads.pand.pandacash.screens;

import com.ads.pand.pandacash.entity.InstallJson;
import com.ads.pand.pandacash.utils.DialogHelper;
import com.koushikdutta.async.future.FutureCallback;

class EarnHistoryCallback implements FutureCallback<InstallJson> {
    final EarnHistoryFragment fragment;
    final int page;

    EarnHistoryCallback(EarnHistoryFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onCompleted(Exception e, InstallJson result) {
        DialogHelper.dismissDialog();
        if (e == null) {
            this.fragment.loading = false;
            this.fragment.totalPages = result.getTotal_page();
            // An empty result clears the list only for page 0; on a later page the rows already
            // shown stay.
            if (result.getTotal() == 0) {
                if (this.page == 0) {
                    this.fragment.adapter.setInstalls(null);
                }
            } else if (this.page == 0) {
                this.fragment.adapter.setInstalls(result.getObjects());
            } else {
                this.fragment.adapter.addInstalls(result.getObjects());
            }
        } else {
            e.printStackTrace();
            // the failed page is asked for again when the last row shows
            this.fragment.loading = false;
            // Example: if page 2 fails, currentPage becomes 1, so the adapter's next increment
            // asks for page 2 again.
            this.fragment.currentPage = this.page - 1;
        }
    }
}
