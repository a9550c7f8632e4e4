/*
 * Posted by postZoomEnable to turn zoom back on for the current page: the whole canvas in choice
 * mode, otherwise just the photo.
 */
package com.netease.idate.dynamic.adapter;

class ZoomEnableRunnable implements Runnable {

	final PhotoPagerAdapter adapter;
	
	ZoomEnableRunnable(PhotoPagerAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void run() {
		if(adapter.currentItemView.getPhoto() != null){
			if(adapter.hasChoices){
				adapter.currentItemView.setZoomable(true);
			}else{
				adapter.currentItemView.getPhoto().setZoomable(true);
				// A later tap on that photo then finishes the activity.
				adapter.currentItemView.getPhoto().setOnViewTapListener(new ActivityFinishTapListener(this));
			}
		}
		
	}

}
