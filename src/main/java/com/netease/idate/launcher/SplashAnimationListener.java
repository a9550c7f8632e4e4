package com.netease.idate.launcher;

import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener{
	ActivitySplash splash;
	
	SplashAnimationListener(ActivitySplash p) {
		splash = p;
	}
	
	@Override
	public void onAnimationStart(Animation arg0) {
		
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
		
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
        // Posting to channelIcon runs enterNextPage on the UI thread delayMillis after the
        // zero-length animation ends.
        splash.channelIcon.postDelayed(new AnimationEndRunnable(this), splash.delayMillis);
	}

}
