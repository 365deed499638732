/*
 * Builds an entrance that shrinks the view from 150% to normal size while fading it from invisible
 * to opaque; each of the three animators uses quintic ease-out over the animator's configured
 * duration.
 */
package com.raltaria.zoom;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.daimajia.easing.Glider;
import com.daimajia.easing.Skill;
import com.nineoldandroids.animation.ObjectAnimator;

public class ZoomIn extends BaseViewAnimator{
	@Override
	protected void prepare(View target) {
		getAnimatorAgent().playTogether(Glider.glide(Skill.QuintEaseOut, getDuration(), ObjectAnimator.ofFloat(target, "scaleX", 1.5f, 1f)),
				Glider.glide(Skill.QuintEaseOut, getDuration(), ObjectAnimator.ofFloat(target, "scaleY", 1.5f, 1f)),
				Glider.glide(Skill.QuintEaseOut, getDuration(), ObjectAnimator.ofFloat(target, "alpha", 0f, 1f)));
	}
}
