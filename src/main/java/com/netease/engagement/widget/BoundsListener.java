/*
 * Callback taking four edge coordinates, passed as the previous left, top, right and bottom.
 */
package com.netease.engagement.widget;

public interface BoundsListener {
	void onBoundsChanged(int oldLeft, int oldTop, int oldRight, int oldBottom);
}
