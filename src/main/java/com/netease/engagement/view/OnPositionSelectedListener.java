package com.netease.engagement.view;

/**
 * position被选中的时候回调
 * 
 */
public interface OnPositionSelectedListener {
	/**
	 * 条目被选中
	 */
	void onPositionSelected(int position);
}
