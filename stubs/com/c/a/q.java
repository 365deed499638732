// Stand-in for the animation library's object animator (ProGuard name com.c.a.q), wrapping android.animation.ObjectAnimator.
package com.c.a;

import android.animation.ObjectAnimator;

public class q extends a_2 {
    private q(ObjectAnimator animator) {
        super(animator);
    }

    public static q a(Object target, String property, float... values) {
        return new q(ObjectAnimator.ofFloat(target, property, values));
    }
}
