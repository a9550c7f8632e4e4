/*
 * Forwards list scroll events to its owning list. On each scroll it first updates the direction
 * detector so scrollDirection is current, then asks the owner to update gif playback for the first
 * and last visible children.
 */
package com.netease.idate.award.view.listener;

import android.view.View;
import android.widget.AbsListView;

import com.netease.idate.award.view.widget.AwardItemView;

public class GifScrollListener implements AbsListView.OnScrollListener {

	final AwardGifControllerPullListView owner;

	public GifScrollListener(AwardGifControllerPullListView owner) {
		this.owner = owner;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// All three scroll states set shouldUpdate back to true.
		if (scrollState == SCROLL_STATE_IDLE) {
			owner.shouldUpdate = true;
		} else if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
			owner.shouldUpdate = true;
		} else if (scrollState == SCROLL_STATE_FLING) {
			owner.shouldUpdate = true;
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		owner.directionDetector.updateDirection(owner.getRefreshableView(), firstVisibleItem);
		View top = owner.getRefreshableView().getChildAt(0);
		// Playback updates run only when the first child is an AwardItemView, and instanceof is
		// already false for null.
		if (top != null && top instanceof AwardItemView && owner.shouldUpdate) {
			// With fewer than two visible items there is no separate bottom child, so null is
			// passed.
			View bottom = visibleItemCount < 2 ? null : owner.getRefreshableView().getChildAt(visibleItemCount - 1);
			owner.updateGifPlayback(top, bottom);
		}
	}

}
