package com.raltaria.zoom;

import android.view.View;

import com.a.a.a.a_2;
import com.a.b.c_2;
import com.a.b.d_2;
import com.c.a.q;

public class ZoomIn extends a_2{
	@Override
	protected void a(View target) {
		c().a(c_2.a(d_2.QuintEaseOut, b(), q.a(target, "scaleX", 1.5f, 1f)),
				c_2.a(d_2.QuintEaseOut, b(), q.a(target, "scaleY", 1.5f, 1f)),
				c_2.a(d_2.QuintEaseOut, b(), q.a(target, "alpha", 0f, 1f)));
	}
}
