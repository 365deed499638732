// Stand-in for the view-animation library's easing helper (ProGuard name com.a.b.c_2).
package com.a.b;

import com.c.a.a_2;

public final class c_2 {
    public static a_2 a(d_2 easing, float duration, a_2 animator) {
        animator.animator().setInterpolator(easing);
        animator.animator().setDuration((long) duration);
        return animator;
    }
}
