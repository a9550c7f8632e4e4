/*
 * Runnable that performs a click on the preview activity's video layout and does nothing when the
 * layout is null.
 */
package com.netease.idate.chat.view;

class PerformClickRunnable implements Runnable {
	final ActivityImitationVideoPreview activity;
	
	PerformClickRunnable(ActivityImitationVideoPreview activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if(activity.videoLayout != null){
			activity.videoLayout.performClick();
		}
	}
}
