/*
 * Finishes the hosting activity when the photo view is tapped, reaching the context through the
 * adapter held by the zoom task.
 */
package com.netease.idate.dynamic.adapter;

import android.app.Activity;
import android.view.View;

class ActivityFinishTapListener implements uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener {

	final ZoomEnableRunnable parentTask;
	
	ActivityFinishTapListener(ZoomEnableRunnable parentTask){
		this.parentTask = parentTask;
	}
	
	@Override
	public void onViewTap(View view, float x, float y) {
		// A context that is not an activity ignores the tap.
		if(parentTask.adapter.context instanceof Activity){
			((Activity)parentTask.adapter.context).finish();
		}
	}

}
