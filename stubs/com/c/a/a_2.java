// Stand-in for the animation library's animator base type (ProGuard name com.c.a.a_2), over android.animation.
package com.c.a;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class a_2 {
    private final Animator animator;

    a_2(Animator animator) {
        this.animator = animator;
    }

    public Animator animator() {
        return animator;
    }

    public void a(final b listener) {
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.a(a_2.this);
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                listener.b(a_2.this);
            }
            @Override
            public void onAnimationCancel(Animator animation) {
                listener.c(a_2.this);
            }
        });
    }
}
