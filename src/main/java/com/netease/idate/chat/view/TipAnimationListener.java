/*
 * Drives the tip cycle: the start of the watched animation sets pending, and its end keeps the tip
 * visible and, after a 3000 ms delay, starts the stored animation through TipRestartRunnable.
 */
package com.netease.idate.chat.view;

import android.view.View;
import android.view.animation.Animation;

class TipAnimationListener implements Animation.AnimationListener {
	final PayPocketFragment owner;
	/**
	 * Animation that TipRestartRunnable starts after the delay.
	 */
	final Animation animation;

	TipAnimationListener(PayPocketFragment owner, Animation animation) {
		this.owner = owner;
		this.animation = animation;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		owner.pending = true;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.tipsText.setVisibility(View.VISIBLE);
		owner.tipsText.postDelayed(new TipRestartRunnable(this), 3000);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

}
