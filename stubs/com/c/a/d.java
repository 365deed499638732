// Stand-in for the animation library's animator set, wrapping android.animation.AnimatorSet.
package com.c.a;

import android.animation.Animator;
import android.animation.AnimatorSet;

public class d extends a_2 {
    public d() {
        super(new AnimatorSet());
    }

    public void a(a_2... animators) {
        Animator[] items = new Animator[animators.length];
        for (int i = 0; i < animators.length; i++) {
            items[i] = animators[i].animator();
        }
        ((AnimatorSet) animator()).playTogether(items);
    }
}
