package com.raltaria.bouncein;

import android.view.View;

import com.a.a.a.a_2;
import com.c.a.q;

public class BounceInRight extends a_2 {
	@Override
	public void a(View target) {
		c().a(q.a(target, "scaleX", 0.1f, 0.475f, 1f),
				q.a(target, "scaleY", 0.1f, 0.475f, 1f),
				q.a(target, "translationX", target.getWidth()+target.getPaddingRight(), -48, 0f),
				q.a(target, "alpha", 0f, 1f, 1f));
	}
}
