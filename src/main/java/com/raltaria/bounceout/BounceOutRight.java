/*
 * Builds an exit that nudges the view 42 pixels left, then moves it right by the parent's width
 * minus the parent's left offset (a parent 1080 wide at left 0 gives 1080), while shrinking the
 * view and fading it out.
 */
package com.raltaria.bounceout;

import android.view.View;
import android.view.ViewGroup;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

public class BounceOutRight extends BaseViewAnimator {
	@Override
	protected void prepare(View target) {
        ViewGroup viewGroup = (ViewGroup)target.getParent();
        int distance = viewGroup.getWidth() - viewGroup.getLeft();

		getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "alpha", 1f, 1f, 0f),
				ObjectAnimator.ofFloat(target, "scaleX", 1f, 0.475f, 0.1f),
				ObjectAnimator.ofFloat(target, "scaleY", 1f, 0.475f, 0.1f),
				ObjectAnimator.ofFloat(target, "translationX", 0, -42, distance));
	}
}
