/*
 * Contract through which the adapter and holders read circles by position and change selection;
 * the implementer also loads and submits circles and receives lifecycle callbacks.
 */
package com.netease.idate.circle.registerrecommend;

import com.netease.idate.common.lifecycle.LifecycleCallback;

public interface CircleSelectionSource extends LifecycleCallback{
	void loadCircles();
	int getCount();
	String getName(int position);
	String getPortrait(int position);
	boolean isSelected(int position);
	void setSelected(int position, boolean selected);
	void submitSelection();
}
