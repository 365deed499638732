package com.raltaria.bounceout;

import android.view.View;
import android.view.ViewGroup;

import com.a.a.a.a_2;
import com.c.a.q;

public class BounceOutRight extends a_2 {
	@Override
	protected void a(View target) {
        ViewGroup viewGroup = (ViewGroup)target.getParent();
        int distance = viewGroup.getWidth() - viewGroup.getLeft();

		c().a(q.a(target, "alpha", 1f, 1f, 0f),
				q.a(target, "scaleX", 1f, 0.475f, 0.1f),
				q.a(target, "scaleY", 1f, 0.475f, 0.1f),
				q.a(target, "translationX", 0, -42, distance));
	}
}
