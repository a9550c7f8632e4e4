/*
 * Each run reads the current recording amplitude into the activity's wave view and posts the
 * activity's waveRunnable again 200 ms later, repeating until it is removed from the view.
 */
package com.netease.idate.setting.view;

import com.netease.service.media.MediaManager;

class ShowProgressUpdater implements Runnable {
	final ActivityMyShow activity;

	ShowProgressUpdater(ActivityMyShow activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		float i = (float) MediaManager.getInstance().getAmplitude();
		activity.waveView.addSample(i);
		activity.waveView.postDelayed(activity.waveRunnable, 200);
	}

}
