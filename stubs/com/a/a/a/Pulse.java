// Stand-in technique of the view-animation library: scale up and back to 1.
package com.a.a.a;

import android.view.View;

import com.c.a.q;

public class Pulse extends a_2 {
    @Override
    protected void a(View target) {
        c().a(q.a(target, "scaleX", 1f, 1.1f, 1f),
                q.a(target, "scaleY", 1f, 1.1f, 1f));
    }
}
