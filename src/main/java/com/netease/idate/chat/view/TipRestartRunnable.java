/*
 * Posted by TipAnimationListener with a 3000 ms delay; starts that listener's stored animation on
 * the owner's tip text.
 */
package com.netease.idate.chat.view;

class TipRestartRunnable implements Runnable {
	final TipAnimationListener	listener;

	TipRestartRunnable(TipAnimationListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.owner.tipsText.startAnimation(listener.animation);
	}

}
