/*
 * Handles the top-offer reply requested by OverviewFragment.loadOffer and fills the fragment's
 * offer card. After closing the loading dialog, a total of zero or a request error clears
 * fragment.offer and hides the content. Otherwise it stores the first offer, reveals the install
 * button, gives it the installed look when the offer's flag is 1 or its package is on the device,
 * and fills name, description, points, the reply message and the cover image.
 */
package com.ads.pand.pandacash.screens;

import android.graphics.Color;
import android.view.View;

import com.ads.pand.pandacash.R;
import com.ads.pand.pandacash.entity.OfferJson;
import com.ads.pand.pandacash.entity.Offer;
import com.ads.pand.pandacash.utils.AppUtil;
import com.ads.pand.pandacash.utils.DialogHelper;

class OfferLoadCallback implements com.koushikdutta.async.future.FutureCallback<OfferJson> {
    final OverviewFragment fragment;

    OfferLoadCallback(OverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted(Exception e, OfferJson result) {
        DialogHelper.dismissDialog();
        if (e == null) {
            if (result.getTotal() == 0) {
                fragment.offer = null;
                fragment.hideContent();
            }else {
                // The button starts invisible from onCreateView and is only revealed once an offer
                // exists.
                fragment.installButton.setVisibility(View.VISIBLE);
                fragment.offer = (Offer) result.getObjects().get(0);
                boolean isInstalled = fragment.offer.getInstalled() == 1;
                if (!isInstalled) {
                    isInstalled = AppUtil.isPackageInstalled(fragment.activity, fragment.offer.getPackageName());
                }
                // Only the installed case changes the button here; otherwise it keeps its current
                // enabled state and look.
                if (isInstalled) {
                    fragment.installButton.setEnabled(false);
                    fragment.installButton.setTextColor(Color.WHITE);
                    fragment.installButton.setText("Installed");
                    fragment.installButton.setBackgroundColor(Color.TRANSPARENT);
                }
                fragment.productNameView.setText(fragment.offer.getName());
                // %d takes the offer's points, so 50 points end the sentence with "50 điểm".
                String description = String.format("Cài đặt và sử dụng ứng dụng này để kiếm thêm %d điểm", fragment.offer.getPoint());
                fragment.productDescriptionView.setText(description);
                fragment.productCoinsView.setText(fragment.offer.getPoint() + " điểm");
                fragment.tibView.setText(result.getMessage());
                String coverImageUrl = fragment.offer.getImage();
                if (coverImageUrl != null)
                    com.koushikdutta.ion.Ion.with(fragment.coverView).centerCrop().placeholder(R.drawable.ic_empty)
                            .error(R.drawable.ic_empty).load(fragment.offer.getImage());
            }
        }else{
            // An error is treated like an empty reply, so the card is hidden rather than left
            // half-filled.
            fragment.offer = null;
            fragment.hideContent();
            e.printStackTrace();
        }
    }
}
