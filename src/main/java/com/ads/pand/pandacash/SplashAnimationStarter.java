/*
 * Runnable posted from SplashActivity.onDone that starts the logo's zoom-out animation once the
 * delay has passed.
 */
package com.ads.pand.pandacash;

class SplashAnimationStarter implements Runnable {
    final SplashActivity activity;
    SplashAnimationStarter(SplashActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.startZoomOutAnimation();
    }
}
