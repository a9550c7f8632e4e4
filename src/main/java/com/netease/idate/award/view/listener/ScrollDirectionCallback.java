/*
 * The callback through which ScrollDirectionDetector reports a new scroll direction.
 */
package com.netease.idate.award.view.listener;

public interface ScrollDirectionCallback {
	
	void onDirectionChanged(ScrollDirection scrollDirection);
	
}
