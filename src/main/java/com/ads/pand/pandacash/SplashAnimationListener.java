/*
 * Listener for the 2000 ms logo fade-in. When it ends, it asks DeviceUtil to register for GCM if
 * needed, passing the activity both as the context and as the DoneCallback whose onDone continues
 * the splash sequence.
 */
package com.ads.pand.pandacash;

import com.ads.pand.pandacash.utils.DeviceUtil;
import com.nineoldandroids.animation.Animator;

class SplashAnimationListener implements Animator.AnimatorListener {
    final SplashActivity activity;
    SplashAnimationListener(SplashActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAnimationStart(Animator animator) {
    }
    @Override
    public void onAnimationEnd(Animator animator) {
        DeviceUtil.registerGcmIfNeeded(this.activity, this.activity);
    }
    @Override
    public void onAnimationCancel(Animator animator) {
    }
    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
