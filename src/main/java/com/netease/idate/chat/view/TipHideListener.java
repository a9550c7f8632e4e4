/*
 * When the hiding animation ends, the tip leaves the layout and pending is cleared, so a failed
 * send check may animate the tip again.
 */
package com.netease.idate.chat.view;

import android.view.View;
import android.view.animation.Animation;

class TipHideListener implements Animation.AnimationListener {
	final PayPocketFragment owner;

	TipHideListener(PayPocketFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.tipsText.setVisibility(View.GONE);
		owner.pending = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

}
