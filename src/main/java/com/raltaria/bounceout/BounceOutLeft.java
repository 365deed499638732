/*
 * Builds an exit that nudges the view 42 pixels right, then moves it left by its right coordinate
 * while shrinking it to 10% and fading it out over the second half.
 */
package com.raltaria.bounceout;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

public class BounceOutLeft extends BaseViewAnimator {
	@Override
	protected void prepare(View target) {
		getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "alpha", 1f, 1f, 0f),
				ObjectAnimator.ofFloat(target, "scaleX", 1f, 0.475f, 0.1f),
				ObjectAnimator.ofFloat(target, "scaleY", 1f, 0.475f, 0.1f),
				ObjectAnimator.ofFloat(target, "translationX", 0, 42, -target.getRight()));
	}
}
