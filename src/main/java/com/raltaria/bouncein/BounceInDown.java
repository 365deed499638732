/*
 * Builds an entrance in which the view fades in and grows from 10% scale while rising from its
 * parent's bottom edge, overshooting 60 pixels above its place before settling.
 */
package com.raltaria.bouncein;

import android.view.View;
import android.view.ViewGroup;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

public class BounceInDown extends BaseViewAnimator {
	@Override
	public void prepare(View target) {
		int distance = ((ViewGroup)target.getParent()).getHeight() - target.getTop();

		getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "alpha", 0f, 1f, 1f),
				ObjectAnimator.ofFloat(target, "scaleX", 0.1f, 0.475f, 1f),
				ObjectAnimator.ofFloat(target, "scaleY", 0.1f, 0.475f, 1f),
				ObjectAnimator.ofFloat(target, "translationY", distance, -60, 0f));
	}
}
