/*
 * Reacts to the package-added broadcast. When a stored user exists, it strips the "package:"
 * scheme from the intent data to get the package name, and claims the offer reward for it if
 * OfferManager reports that package as installed.
 */
package com.ads.pand.pandacash.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ads.pand.pandacash.user.OfferManager;
import com.ads.pand.pandacash.user.UserStore;

public class InstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String sAction = intent.getAction();
        if ((sAction != null) && (sAction.equalsIgnoreCase("android.intent.action.PACKAGE_ADDED"))) {
            String data = intent.getDataString();
            boolean isUserExist = UserStore.loadUser(context)!=null;
            if(isUserExist){
                // For example, "package:com.example.app" becomes "com.example.app".
                if (data.contains("package:")) {
                    data = data.replace("package:", "");
                }
                if(OfferManager.isInstalled(context, data)){
                    OfferManager.claimReward(context, data);
                }
            }
        }
    }
}
