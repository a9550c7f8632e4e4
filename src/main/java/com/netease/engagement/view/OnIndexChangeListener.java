/*
 * Single-method callback that receives a new int index from its caller.
 */
package com.netease.engagement.view;

public interface OnIndexChangeListener {
	public void onIndexChanged(int index);
}
