package com.ads.pand.pandacash;

import android.os.Handler;

import com.c.a.b;

class SplashAnimationCallback implements b {
    final SplashActivity activity;
    SplashAnimationCallback(SplashActivity activity) {
        this.activity = activity;
    }
    @Override
    public void a(com.c.a.a_2 animator) {
        Handler handler = new Handler();
        handler.postDelayed(new SplashTransitionTask(this), 1100);
    }
    @Override
    public void b(com.c.a.a_2 animator) {
    }
    @Override
    public void c(com.c.a.a_2 animator) {
    }
}
