/*
 * Listener on the splash icon's animation. Only the end event acts: it posts AnimationEndRunnable
 * on the icon after the activity's delayMillis.
 */
package com.netease.idate.launcher;

import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener{
	ActivitySplash splash;
	
	SplashAnimationListener(ActivitySplash p) {
		splash = p;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
        splash.channelIcon.postDelayed(new AnimationEndRunnable(this), splash.delayMillis);
	}

}
