/*
 * Infers vertical scroll direction from successive onScroll calls and tells its callback only when
 * the direction changes.
 */
package com.netease.idate.award.view.listener;

import android.view.View;
import android.widget.ListView;

public class ScrollDirectionDetector {

	private final ScrollDirectionCallback callback;
	/**
	 * Null until the first change, so the first movement in either direction is always reported.
	 */
	private ScrollDirection direction = null;

	private int lastFirstVisible;
	private int lastTop;

	public ScrollDirectionDetector(ScrollDirectionCallback callback) {
		this.callback = callback;
	}

	public void updateDirection(ListView listView, int firstVisibleItem) {
		View view = listView.getChildAt(0);
		int top = (view == null) ? 0 : view.getTop();
		// Example: when the first row's top moves from -10 to -4, the content moved down and UP is
		// reported.
		if (firstVisibleItem == lastFirstVisible) { // 位置不变
			if (top > lastTop) {
				dispatchUp();
			} else if (top < lastTop) {
				dispatchDown();
			} // else 滑动为静止状态
		} else if (firstVisibleItem < lastFirstVisible) { // 通过第一个可见view判断滑动方向
			dispatchUp();
		} else {
			dispatchDown();
		}
		// Both values are stored after every call, even when nothing was dispatched, so the next
		// call compares against this one.
		lastTop = top;
		lastFirstVisible = firstVisibleItem;
	}

	private void dispatchDown() {
		if (direction != ScrollDirection.DOWN) {
			direction = ScrollDirection.DOWN;
			callback.onDirectionChanged(ScrollDirection.DOWN);
		}
	}

	private void dispatchUp() {
		if (direction != ScrollDirection.UP) {
			direction = ScrollDirection.UP;
			callback.onDirectionChanged(ScrollDirection.UP);
		}
	}
}
