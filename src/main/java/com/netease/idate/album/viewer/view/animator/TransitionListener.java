/*
 * Wraps an optional listener so that PhotoTransitionAnimator's running flag is set on start and
 * repeat and cleared on end and cancel, each time before the event is forwarded.
 */
package com.netease.idate.album.viewer.view.animator;

import android.animation.Animator;

final class TransitionListener extends SimpleAnimatorListener {
	final PhotoTransitionAnimator animator;
	/**
	 * Starts as a fresh SimpleAnimatorListener and is replaced only by a non-null delegate, so the
	 * forwarding calls below never see null.
	 */
	private Animator.AnimatorListener delegate = new SimpleAnimatorListener();

	public TransitionListener(PhotoTransitionAnimator animator, Animator.AnimatorListener delegate) {
		this.animator = animator;
		if (delegate != null) {
			this.delegate = delegate;
		}
	}

	@Override
	public void onAnimationStart(Animator animation) {
		super.onAnimationStart(animation);
		animator.running = true;
		delegate.onAnimationStart(animation);
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		animator.running = false;
		delegate.onAnimationEnd(animation);
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		super.onAnimationCancel(animation);
		animator.running = false;
		delegate.onAnimationCancel(animation);
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		super.onAnimationRepeat(animation);
		animator.running = true;
		delegate.onAnimationRepeat(animation);
	}
}
