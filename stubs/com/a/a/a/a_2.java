// Stand-in for the view-animation library's technique base (ProGuard name com.a.a.a.a_2).
package com.a.a.a;

import android.view.View;

import com.c.a.b;
import com.c.a.d;

public abstract class a_2 {
    private final d set = new d();
    private long duration = 1000L;

    protected abstract void a(View target);

    public d c() {
        return set;
    }

    public long b() {
        return duration;
    }

    void play(View target, long duration, b listener) {
        this.duration = duration;
        target.setAlpha(1f);
        target.setScaleX(1f);
        target.setScaleY(1f);
        target.setTranslationX(0f);
        target.setTranslationY(0f);
        target.setRotation(0f);
        a(target);
        set.animator().setDuration(duration);
        if (listener != null) {
            set.a(listener);
        }
        set.animator().start();
    }
}
