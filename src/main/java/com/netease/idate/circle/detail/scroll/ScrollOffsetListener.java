package com.netease.idate.circle.detail.scroll;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.netease.engagement.view.ControllerPullListView;
import com.netease.engagement.view.PullListScrollListener;
import com.netease.engagement.view.PullListView;
import com.netease.service.helper.DensityUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *     Listener which puts forward the estimated offset of the listview when the list scrolls
 * </pre>
 * 
 */
public abstract class ScrollOffsetListener implements AbsListView.OnScrollListener {

	private PullListView pullListView;

	private ListView listView;

	/**
	 * 列表高度
	 */
	private Map<Integer, Integer> itemHeights = new HashMap<Integer, Integer>();

	private AbsListView.OnScrollListener scrollListener;

	/**
	 * Throws IllegalStateException when the list is null. On a video list the playback scroll
	 * listener is still called.
	 */
	public ScrollOffsetListener(PullListView listview) {
		if (listview == null) {
			throw new IllegalStateException("listview  cannot null");
		}
		this.pullListView = listview;
		this.listView = listview.getRefreshableView();
		// The list's own listener is replaced by this one, so a video list gets its playback
		// listener again to pass the events on to.
		scrollListener = listview instanceof ControllerPullListView
				? new PullListScrollListener((ControllerPullListView) listview) : null;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null)
			scrollListener.onScrollStateChanged(view, scrollState);

		onScrollStateUpdated(scrollState);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The wrapped listener runs first, with a 58dp divider offset, before this class works out
		// its own offset.
		if (scrollListener != null) {
			if (scrollListener instanceof PullListScrollListener) {
				((PullListScrollListener) scrollListener).setDividerOffset(
						view,
						DensityUtils.dpToPx(listView.getContext(), 58.0F));
			}

			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}

		if (listView != null && listView.getAdapter() != null) {
			View firstVisibleChild = listView.getChildAt(0);

			if (firstVisibleChild != null) {
				// Only the first height seen for an index is kept. If that row later changes size,
				// the recorded value is not updated.
				if (!itemHeights.containsKey(firstVisibleItem)) {
					itemHeights.put(firstVisibleItem,
							firstVisibleChild.getHeight());
				}

				int scrollOffset = estimateScrollOffset(firstVisibleItem,
						firstVisibleChild);
				onOffsetChanged(scrollOffset);
			}
		}
	}

	/**
	 * 单个列表item高度可能不统一，此处根据已记录item的平均高度乘以index估算
	 */
	private int estimateScrollOffset(int firstVisibleItem,
			View firstVisibleChild) {

		int totalItemHeight = 0;
		int validItemCount = 0;

		// Only indices 0 through firstVisibleItem count, and rows never seen as the first child
		// are left out of the sum.
		for (int i = 0; i <= firstVisibleItem; i++) {
			Integer h = itemHeights.get(i);
			if (h != null) {
				validItemCount++;
				totalItemHeight += h;
			}
		}

		// no recorded item heights, the offset cannot be estimated
		if (validItemCount == 0) {
			return 0;
		}

		int avarageHeight = totalItemHeight / validItemCount;
		// Unseen rows are filled in with the integer average of the rows seen so far. With rows 0,
		// 2 and 4 recorded as 100, 200 and 150 (total 450, average 150), firstVisibleItem 4 and a
		// child bottom of 120, the offset is 150*2 + 450 - 120 = 630.
		int offset = avarageHeight * (firstVisibleItem + 1 - validItemCount)
				+ totalItemHeight - firstVisibleChild.getBottom();
		return offset;
	}

	/**
	 * 当滚动状态发生变化时触发
	 */
	protected abstract void onScrollStateUpdated(int scrollState);

	/**
	 * 当列表项滚动的内容偏移量发生变化时触发
	 * 
	 * @param offset
	 *            估算的滚动偏移量
	 */
	protected abstract void onOffsetChanged(int offset);

}
