/*
 * Handles Ion's reply to the gift-list request for one redeem method. On success with a positive
 * total it reveals the buttons and rebuilds the radio group with one button per gift whose type
 * matches the method, checking the first match. It then refreshes the stored user info. Errors and
 * empty results leave the view as it was, with the buttons still hidden.
 */
package com.ads.pand.pandacash.screens;

import android.view.View;
import android.widget.RadioButton;

import com.ads.pand.pandacash.entity.Gift;
import com.ads.pand.pandacash.entity.GiftJson;
import com.ads.pand.pandacash.user.UserStore;

class GiftListCallback implements com.koushikdutta.async.future.FutureCallback<GiftJson> {
    final RedeemByMethodFragment fragment;
    final String method;

    GiftListCallback(RedeemByMethodFragment fragment, String method) {
        this.fragment = fragment;
        this.method = method;
    }

    @Override
    public void onCompleted(Exception e, GiftJson result) {
        if(e == null) {
            if(result.getTotal() > 0) {
                this.fragment.cancelButton.setVisibility(View.VISIBLE);
                this.fragment.redeemButton.setVisibility(View.VISIBLE);
                this.fragment.radioGroup.removeAllViews();
                // The full list is kept, including gifts of other types, so the redeem click can
                // look a gift up by id.
                this.fragment.gifts = result.getObjects();
                // method must be a decimal string such as "1", or parseInt throws
                // NumberFormatException.
                int m = Integer.parseInt(this.method);
                boolean first = true;
                RadioButton button;
                for(Gift gift: result.getObjects()) {
                    if (m == gift.getType()) {
                        button = new RadioButton(this.fragment.activity);
                        if(first) {
                            button.setChecked(true);
                            first = false;
                        }
                        button.setText(gift.getGift_name() + " (" + gift.getPoint() +" điểm )");
                        // The id is assigned before addView because RadioGroup records a child
                        // that arrives already checked by its id.
                        this.fragment.assignViewId(button);
                        // The gift id is stored as a Long, which the redeem click casts back to
                        // match the gift.
                        button.setTag(Long.valueOf(gift.getId()));
                        this.fragment.radioGroup.addView(button);
                    }
                }
                UserStore.fetchUserInfo(this.fragment.activity, this.fragment.token, this.fragment.userId, null, false);
            }
        }
    }
}
