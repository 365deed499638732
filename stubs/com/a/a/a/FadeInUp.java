// Stand-in technique of the view-animation library: fade in while moving up from below.
package com.a.a.a;

import android.view.View;

import com.c.a.q;

public class FadeInUp extends a_2 {
    @Override
    protected void a(View target) {
        c().a(q.a(target, "alpha", 0f, 1f),
                q.a(target, "translationY", target.getHeight() / 4f, 0f));
    }
}
