/*
 * Listener for the logo's 1300 ms zoom-out. When the animation starts it schedules
 * SplashTransitionTask 1100 ms later, so the next screen opens just before the animation ends.
 * End, cancel and repeat are ignored.
 */
package com.ads.pand.pandacash;

import android.os.Handler;

import com.nineoldandroids.animation.Animator;

class SplashAnimationCallback implements Animator.AnimatorListener {
    final SplashActivity activity;
    SplashAnimationCallback(SplashActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAnimationStart(Animator animator) {
        Handler handler = new Handler();
        handler.postDelayed(new SplashTransitionTask(this), 1100);
    }
    @Override
    public void onAnimationEnd(Animator animator) {
    }
    @Override
    public void onAnimationCancel(Animator animator) {
    }
    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
