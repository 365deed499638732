// Stand-in for the view-animation library's easing type (ProGuard name com.a.b.d_2).
package com.a.b;

import android.animation.TimeInterpolator;

public enum d_2 implements TimeInterpolator {
    QuintEaseOut;

    @Override
    public float getInterpolation(float t) {
        float u = 1f - t;
        return 1f - u * u * u * u * u;
    }
}
