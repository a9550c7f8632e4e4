/*
 * Animates a content view between a given rectangle and the screen area below the status bar while
 * fading a target view. zoomIn grows the content from the rectangle to full screen and fades the
 * target in; zoomOut shrinks it back and fades it out. Each call builds a fresh AnimatorSet that
 * drives ContentViewWrapper's x, y, h and w by name. It also attaches a TransitionListener, which
 * keeps the running flag current and forwards events to the optional delegate.
 */
package com.netease.idate.album.viewer.view.animator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import com.netease.idate.common.util.PhoneUtils;

public class PhotoTransitionAnimator {
	private View targetView;
	private ContentViewWrapper contentWrapper;
	private int screenWidth = 0;
	private int screenHeight = 0;
	/**
	 * Package-private so TransitionListener can write it; it is true from animation start until
	 * end or cancel.
	 */
	boolean running = false;

	public PhotoTransitionAnimator(View targetView, View contentView) {
		this.targetView = targetView;
		this.contentWrapper = new ContentViewWrapper(contentView);
		DisplayMetrics metric = targetView.getResources().getDisplayMetrics();
		screenWidth = metric.widthPixels;
		// The usable height excludes the status bar, so on a 1080x1920 display with a 60-pixel
		// status bar the full-screen target rectangle is 0,0 to 1080,1860.
		screenHeight = metric.heightPixels - PhoneUtils.getStatusBarHeight(targetView.getContext());
	}

	public void zoomIn(Rect r, Animator.AnimatorListener delegate) {
		AnimatorSet set = createShowAnimator(r, new Rect(0, 0, screenWidth, screenHeight), new TransitionListener(this, delegate));
		set.start();
	}

	public void zoomIn(Rect r) {
		zoomIn(r, null);
	}

	public void zoomOut(Rect r, Animator.AnimatorListener delegate) {
		AnimatorSet set = createHideAnimator(new Rect(0, 0, screenWidth, screenHeight), r, new TransitionListener(this, delegate));
		set.start();
	}

	private AnimatorSet createShowAnimator(Rect from, Rect to, Animator.AnimatorListener listener) {
        AnimatorSet animSet = new AnimatorSet();
        // The fade-in lasts 300 ms while the geometry animators run 500 ms, so the target view is
        // fully opaque before the content reaches its final bounds.
        animSet.playTogether(
                ObjectAnimator.ofFloat(targetView, "alpha", new float[]{0f, 1f}).setDuration(300L),
                ObjectAnimator.ofInt(contentWrapper, "x", new int[]{from.left, to.left}).setDuration(500L),
                ObjectAnimator.ofInt(contentWrapper, "y", new int[]{from.top, to.top}).setDuration(500L),
                ObjectAnimator.ofInt(contentWrapper, "h", new int[]{from.height(), to.height()}).setDuration(500L),
                ObjectAnimator.ofInt(contentWrapper, "w", new int[]{from.width(), to.width()}).setDuration(500L));
        if (listener != null) {
            animSet.addListener(listener);
        }
        return animSet;
    }

    private AnimatorSet createHideAnimator(Rect from, Rect to, Animator.AnimatorListener listener) {
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(
                ObjectAnimator.ofFloat(targetView, "alpha", new float[]{1f, 0f}).setDuration(500L),
                ObjectAnimator.ofInt(contentWrapper, "x", new int[]{from.left, to.left}).setDuration(500L),
                ObjectAnimator.ofInt(contentWrapper, "y", new int[]{from.top, to.top}).setDuration(500L),
                ObjectAnimator.ofInt(contentWrapper, "h", new int[]{from.height(), to.height()}).setDuration(500L),
                ObjectAnimator.ofInt(contentWrapper, "w", new int[]{from.width(), to.width()}).setDuration(500L));
        if (listener != null) {
            animSet.addListener(listener);
        }
        return animSet;
    }

	public boolean isRunning() {
		return running;
	}
}
