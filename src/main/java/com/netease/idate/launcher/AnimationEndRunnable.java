/*
 * Posted after the splash animation ends; calls enterNextPage on the activity reached through its
 * listener.
 */
package com.netease.idate.launcher;

class AnimationEndRunnable implements Runnable{
	SplashAnimationListener listened;
	
	AnimationEndRunnable(SplashAnimationListener a) {
		listened = a;
	}
	
	@Override
	public void run() {
		listened.splash.enterNextPage();
	}
}
