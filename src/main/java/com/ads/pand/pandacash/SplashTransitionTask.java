/*
 * Last splash step. It opens MainActivity when a user was found at startup and LoginActivity
 * otherwise, applies a slide-up transition, and finishes the splash so back does not return to it.
 */
package com.ads.pand.pandacash;

import android.content.Intent;

class SplashTransitionTask implements Runnable {
    final SplashAnimationCallback callback;
    SplashTransitionTask(SplashAnimationCallback callback) {
        this.callback = callback;
    }
    @Override
    public void run() {
        // the user left the splash screen with back: open nothing
        if (this.callback.activity.isFinishing()) return;
        Intent myIntent = null;
        if (this.callback.activity.loggedIn) {
            myIntent = new Intent(this.callback.activity, MainActivity.class);
        } else {
            myIntent = new Intent(this.callback.activity, LoginActivity.class);
        }
        this.callback.activity.startActivity(myIntent);
        // overridePendingTransition is called right after startActivity, which is when it takes
        // effect for this switch.
        this.callback.activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
        this.callback.activity.finish();
    }
}
