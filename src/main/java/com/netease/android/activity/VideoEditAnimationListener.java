/*
 * Ties an animation on the edit screen to preview state: while it runs the animation view shows,
 * the indicator hides and playback pauses; when it ends the view hides, the preview stops and the
 * animation is cleared.
 */
package com.netease.android.activity;

import android.view.View;
import android.view.animation.Animation;

class VideoEditAnimationListener implements Animation.AnimationListener {

	final VideoEditActivity activity;

	VideoEditAnimationListener(VideoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.animationView.setVisibility(View.VISIBLE);
		activity.indicatorView.setVisibility(View.INVISIBLE);
		activity.videoView.pausePlayback();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.animationView.setVisibility(View.INVISIBLE);
		activity.stopPreview();
		activity.animationView.clearAnimation();
	}
}
