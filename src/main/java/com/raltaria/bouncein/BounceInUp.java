/*
 * Builds an entrance that grows and fades the view in as it drops from above, starting offset by
 * its bottom coordinate and overshooting 60 pixels downward.
 */
package com.raltaria.bouncein;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

public class BounceInUp extends BaseViewAnimator {
	@Override
	public void prepare(View target) {
		getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "scaleX", 0.1f, 0.475f, 1f),
				ObjectAnimator.ofFloat(target, "scaleY", 0.1f, 0.475f, 1f),
				ObjectAnimator.ofFloat(target, "translationY", -target.getBottom(), 60, 0f),
				ObjectAnimator.ofFloat(target, "alpha", 0f, 1f, 1f));
	}
}
