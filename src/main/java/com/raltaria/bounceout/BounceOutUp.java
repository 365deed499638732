package com.raltaria.bounceout;

import android.view.View;

import com.a.a.a.a_2;
import com.c.a.q;

public class BounceOutUp extends a_2 {
	@Override
	protected void a(View target) {
		c().a(q.a(target, "alpha", 1f, 1f, 0f),
				q.a(target, "scaleX", 1f, 0.475f, 0.1f),
				q.a(target, "scaleY", 1f, 0.475f, 0.1f),
				q.a(target, "translationY", 0f, 60, -target.getBottom()));
	}
}
