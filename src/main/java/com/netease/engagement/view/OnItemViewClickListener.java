package com.netease.engagement.view;

import android.view.View;

/**
 * Position被点击的时候回调
 * 
 */
public interface OnItemViewClickListener {
	/**
	 * item被点击
	 */
	void onItemViewClick(int position, View view);
}
