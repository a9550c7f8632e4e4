/*
 * Scroll listener that steers a ControllerPullListView's video playback. A fling releases the
 * player, touch scrolling sets dataIndex to videoPosition, and an idle list starts playback when a
 * child was selected. On each scroll step it passes the refreshable view's first two visible rows
 * to selectVideoChild. It then checks visibility and releases the player when dataIndex differs
 * from videoPosition.
 */
package com.netease.engagement.view;

import android.view.View;
import android.widget.AbsListView;

import com.netease.common.log.FileLog;
import com.netease.idate.meida.PlayerCenter;

/**
 * 
 * 列表滚动监听-视频的播放和暂停控制
 *
 */
public class PullListScrollListener implements AbsListView.OnScrollListener {
	final ControllerPullListView view;

	public PullListScrollListener(ControllerPullListView view) {
		this.view = view;
	}

	@Override
	public void onScrollStateChanged(AbsListView abs, int scrollState) {
		FileLog.logVerbose("ControllerPullListView", "onScrollStateChanged:"
				+ scrollState);
		// While playback runs at the same index, a state change alters nothing, including
		// childSelected.
		if (view.dataIndex == view.videoPosition
				&& PlayerCenter.getInstance().isPlaying()) {
			FileLog.logVerbose("ControllerPullListView",
					" ControllerPullListView play at same position");
			return;
		}
		switch (scrollState) {
		default:
			break;

		// Idle starts playback only if a child was selected.
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			if (view.childSelected) {
				view.startVideoPlayback();
				break;
			}
			return;

		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			view.dataIndex = view.videoPosition;
			break;

		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			view.releasePlayer();
			break;
		}
		// Cleared after touch scroll, fling, any other state, and an idle that started playback.
		view.childSelected = false;
	}

	@Override
	public void onScroll(AbsListView abs, int i, int j, int k) {
		FileLog.logVerbose("ControllerPullListView", "onScroll firstVisibleItem:" + i
				+ " visibleItemCount: " + j + " totalItemCount: " + k
				+ "   child count :" + view.getChildCount());
		// Computed lazily as half the padded height, e.g. (1000 - 50 - 50) / 2 = 450.
		// setDividerOffset may overwrite it.
		if (view.middleY == 0)
			view.middleY = (abs.getMeasuredHeight() - abs.getPaddingBottom() - abs
					.getPaddingTop()) / 2;
		View childView = view.getRefreshableView().getChildAt(0);
		View nextChildView = view.getRefreshableView()
				.getChildAt(1);
		if (childView == null)
			return;
		view.selectVideoChild(abs, nextChildView, childView);
		view.checkVideoVisibility();
		if (view.dataIndex != view.videoPosition)
			view.releasePlayer();
	}

	public void setDividerOffset(AbsListView abslistview, int toDeviderHeight) {
		FileLog.logVerbose("ControllerPullListView",
				" ControllerPullListView  toDeviderHeight:" + toDeviderHeight);
		// Adds the divider height before halving: (1000 - 100 + 40) / 2 = 470.
		view.middleY = (abslistview.getMeasuredHeight()
				- abslistview.getPaddingBottom() - abslistview
				.getPaddingTop() + toDeviderHeight) / 2;
	}
}
