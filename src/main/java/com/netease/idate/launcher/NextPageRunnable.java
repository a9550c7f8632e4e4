/*
 * Delayed task posted from onRestart that calls enterNextPage on the splash activity.
 */
package com.netease.idate.launcher;

class NextPageRunnable implements Runnable{
	ActivitySplash splash;
	
	NextPageRunnable(ActivitySplash s) {
		splash = s;
	}
	
	@Override
	public void run() {
		splash.enterNextPage();
	}
}
