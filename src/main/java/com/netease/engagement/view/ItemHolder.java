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
	 * A header or footer of the grid: its view, the frame that spans the row, the data bound to
	 * it and whether it can be selected.
	 */
	public View view;
	public ViewGroup viewContainer;
    public Object data;
    public boolean isSelectable;
}
