package com.raltaria.bouncein;

import android.view.View;
import android.view.ViewGroup;

import com.a.a.a.a_2;
import com.c.a.q;

public class BounceInDown extends a_2 {
	@Override
	public void a(View target) {
		int distance = ((ViewGroup)target.getParent()).getHeight() - target.getTop();

		c().a(q.a(target, "alpha", 0f, 1f, 1f),
				q.a(target, "scaleX", 0.1f, 0.475f, 1f),
				q.a(target, "scaleY", 0.1f, 0.475f, 1f),
				q.a(target, "translationY", distance, -60, 0f));
	}
}
