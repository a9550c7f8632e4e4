/*
 * Turns the estimated list offsets from ScrollOffsetListener into fragment updates. Each offset is
 * passed on as a delta with the idle flag, and a pinned radio group is shown or hidden from the
 * header's position. On each scroll state change the four sort radios are made clickable only
 * while idle.
 */
package com.netease.idate.circle.detail.view;

import android.view.View;
import android.widget.AbsListView;

import com.netease.engagement.view.PullListView;
import com.netease.idate.circle.detail.scroll.ScrollOffsetListener;
import com.netease.service.helper.DensityUtils;

/**
 * 列表滚动偏移量监听器
 * 
 * 
 */
class DetailScrollListener extends ScrollOffsetListener {
	final CircleDynamicListFragment fragment;

	DetailScrollListener(CircleDynamicListFragment f, PullListView listView) {
		super(listView);
		fragment = f;
	}

	/**
	 * currentOffset is the latest estimate, idleOffset is the offset when scrolling last stopped,
	 * and previousOffset is the base for the next delta.
	 */
	int currentOffset;
	int idleOffset;
	boolean isIdle;
	int previousOffset;

	@Override
	protected void onOffsetChanged(int offset) {
		currentOffset = offset;
		// Delta is relative to the last call: previous 120 and offset 150 give 30. previousOffset
		// starts at 0, so the first call passes the whole offset.
		int delta = offset - previousOffset;
		previousOffset = offset;
		fragment.applyScrollOffset(delta, isIdle);
		// The position check runs only once the presenter has at least one dynamic and the header
		// group exists.
		if (null != fragment.headerRadioGroup && fragment.presenter.dynamics != null && fragment.presenter.dynamics.size() > 0) {
			int[] location = new int[2];
			fragment.headerRadioGroup.getLocationInWindow(location);
			// The pinned copy shows once the header's top in window coordinates is above 48dp plus
			// the screen width. For example, at density 3 and width 1080 the limit is 144 + 1080 =
			// 1224 px.
			if (location[1] < DensityUtils.dpToPx(fragment.context, 48.0F) + fragment.screenWidth) {
				fragment.radioGroupUpLayout.setVisibility(View.VISIBLE);
			} else {
				fragment.radioGroupUpLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onScrollStateUpdated(int scrollState) {
		// When the list comes to rest it records idleOffset and makes all four radios clickable
		// again.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			isIdle = true;
			fragment.onListRefreshStart();
			idleOffset = currentOffset;
			fragment.hotRadio.setClickable(true);
			fragment.hotUpRadio.setClickable(true);
			fragment.recentRadio.setClickable(true);
			fragment.recentUpRadio.setClickable(true);
		} else {
			fragment.hotRadio.setClickable(false);
			fragment.hotUpRadio.setClickable(false);
			fragment.recentRadio.setClickable(false);
			fragment.recentUpRadio.setClickable(false);
			isIdle = false;
			fragment.scaleView.clearAnimation();
		}
	}
}
