/*
 * Animation listener that ignores start and repeat, and on end makes the host runnable's head view
 * visible and gives it a click handler built around this listener.
 */
package com.netease.idate.group.view;

import android.view.View;
import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
	final ScrollAnimRunnable host;

	AnimationEndListener(ScrollAnimRunnable host) {
		this.host = host;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		host.headView.setVisibility(View.VISIBLE);
		host.headView.setOnClickListener(new ItemActionClickListener(this));
	}
}
