package com.ads.pand.pandacash;

import com.ads.pand.pandacash.utils.DeviceUtil;
import com.c.a.b;

class SplashAnimationListener implements b {
    final SplashActivity activity;
    SplashAnimationListener(SplashActivity activity) {
        this.activity = activity;
    }
    @Override
    public void a(com.c.a.a_2 animator) {
    }
    @Override
    public void b(com.c.a.a_2 animator) {
        DeviceUtil.registerGcmIfNeeded(this.activity, this.activity);
    }
    @Override
    public void c(com.c.a.a_2 animator) {
    }
}
