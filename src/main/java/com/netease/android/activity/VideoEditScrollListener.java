/*
 * Each scroll of the frame list records its X offset, hides the hint once that offset is positive,
 * and resets the preview: stop, progress reset, selection 0 and a seek to selectedStart.
 * Scroll-state changes do nothing.
 */
package com.netease.android.activity;

import android.widget.AbsListView;

class VideoEditScrollListener implements AbsListView.OnScrollListener {

	final VideoEditActivity activity;

	VideoEditScrollListener(VideoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView component,
			int scrollState) {

	}

	@Override
	public void onScroll(AbsListView component, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		activity.scrollOffset = activity.frameList.getCurrentX();

		if (activity.scrollOffset > 0) {
			activity.hideHint();
		}
		activity.stopPreview();
		activity.resetProgress();
		activity.updateSelection(0);
		activity.seekVideoTo(activity.selectedStart);
	}

}
