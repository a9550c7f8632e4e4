/*
 * Gives touch feedback by scaling the target on both axes: down to 0.8 on press, back to 1 on
 * release or cancel, over 100 ms. onTouch always returns false, so the view's click listener still
 * receives the events.
 */
package com.netease.idate.circle.registerrecommend;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;

class ScaleTouchListener implements View.OnTouchListener {
	private View target;
	private AnimatorSet animator;

	public ScaleTouchListener(View target) {
		this.target = target;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			animateScale(true); // up to normal
			break;
		case MotionEvent.ACTION_DOWN:
			animateScale(false); // down to much more small
			break;

		default:
			break;
		}
		return false;
	}

	private void animateScale(boolean up) {
		// Cancels any running animation so press and release animations never run at the same
		// time.
		if (animator != null) {
			animator.cancel();
		}

		float from;
		float to;
		if (up) {
			// Starts from the current scaleX, so an interrupted animation goes on from where it
			// stopped; for example, a release at 0.9 animates from 0.9 to 1. scaleY uses the same
			// start value.
			from = this.target.getScaleX();
			to = 1f;
		} else {
			from = this.target.getScaleX();
			to = 0.8f;
		}

		animator = new AnimatorSet();
		animator.playTogether(
				ObjectAnimator.ofFloat(this.target, "scaleX", from, to),
				ObjectAnimator.ofFloat(this.target,"scaleY", from, to));
		animator.setDuration(100).start();
	}
}
