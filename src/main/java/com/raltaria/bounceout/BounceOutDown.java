/*
 * Builds an exit that first lifts the view 60 pixels, then drops it until its top reaches the
 * parent's bottom edge, shrinking it to 10% and fading it out over the second half.
 */
package com.raltaria.bounceout;

import android.view.View;
import android.view.ViewGroup;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

public class BounceOutDown extends BaseViewAnimator {
	@Override
	protected void prepare(View target) {
		int distance = ((ViewGroup)target.getParent()).getHeight() - target.getTop();

		getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "alpha", 1f, 1f, 0f),
				ObjectAnimator.ofFloat(target, "scaleX", 1f, 0.475f, 0.1f),
				ObjectAnimator.ofFloat(target, "scaleY", 1f, 0.475f, 0.1f),
				ObjectAnimator.ofFloat(target, "translationY", 0f, -60, distance));
	}
}
