/*
 * Handles the server's offer-status reply. When at least one object is returned, the first
 * object's status decides the outcome: 1 opens the offer through OfferManager, and any other value
 * shows the stop_ads toast.
 */
package com.ads.pand.pandacash.utils;

import android.app.Activity;
import android.widget.Toast;

import com.ads.pand.pandacash.R;
import com.ads.pand.pandacash.entity.OfferJson;
import com.ads.pand.pandacash.entity.Offer;
import com.ads.pand.pandacash.user.OfferManager;
import com.koushikdutta.async.future.FutureCallback;

final class OfferCheckCallback implements FutureCallback<OfferJson>{
    final Activity activity;
    final Offer offer;

    OfferCheckCallback(Activity activity, Offer offer){
        this.activity = activity;
        this.offer = offer;
    }

    @Override
    public void onCompleted(Exception e, OfferJson result) {
        // A reply with total 0 does nothing, and request errors are only printed, so the user sees
        // no feedback in either case.
        if(e==null){
            if(result.getTotal()>0){
                boolean stopAppStatus = result.getObjects().get(0).getStatus()==1;
                if(stopAppStatus){
                    OfferManager.openOffer(activity, offer);
                }else{
                    Toast.makeText(activity, activity.getString(R.string.stop_ads), Toast.LENGTH_LONG).show();
                }
            }
        }else{
            e.printStackTrace();
        }
    }
}
