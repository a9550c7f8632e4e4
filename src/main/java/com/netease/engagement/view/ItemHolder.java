package com.netease.engagement.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * 
 * Item Holder
 *
 */
class ItemHolder {
	
	/**
	 * Plain mutable holder of a view, its container and a tag.
	 */
	public View view;
	public ViewGroup container;
    public Object tag;
    public boolean attached;
}
