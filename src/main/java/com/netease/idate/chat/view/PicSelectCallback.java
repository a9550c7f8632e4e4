/*
 * Events from the photo pager adapter: a new list of selected positions, or a tap that should show
 * or hide the bars.
 */
package com.netease.idate.chat.view;

import java.util.ArrayList;

public interface PicSelectCallback {
	public void onSelectionChanged(ArrayList<Integer> selected);

	public void onToggleBars();
}
