// Stand-in for the view-animation library's player (ProGuard name com.a.a.a.c_2).
package com.a.a.a;

import android.view.View;

import com.c.a.b;

public final class c_2 {
    private final a_2 technique;
    private long duration = 1000L;
    private b listener;

    private c_2(a_2 technique) {
        this.technique = technique;
    }

    public static c_2 a(b_2 technique) {
        return new c_2(technique.create());
    }

    public c_2 a(long duration) {
        this.duration = duration;
        return this;
    }

    public c_2 a(b listener) {
        this.listener = listener;
        return this;
    }

    public void a(View target) {
        technique.play(target, duration, listener);
    }
}
