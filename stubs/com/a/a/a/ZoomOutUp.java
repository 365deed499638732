// Stand-in technique of the view-animation library: zoom out (scale down, fade out) while moving up.
package com.a.a.a;

import android.view.View;

import com.c.a.q;

public class ZoomOutUp extends a_2 {
    @Override
    protected void a(View target) {
        c().a(q.a(target, "alpha", 1f, 0f),
                q.a(target, "scaleX", 1f, 0.1f),
                q.a(target, "scaleY", 1f, 0.1f),
                q.a(target, "translationY", 0f, -target.getBottom()));
    }
}
