/*
 * Handles a tap on a portrait cell: it marks that portrait chosen, refreshes every page in the
 * pager and reports the portrait to the select listener.
 */
package com.netease.engagement.widget;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;

class SysPortraitGridClickListener implements AdapterView.OnItemClickListener {
	
	final SysPortraitGridView gridView;

	SysPortraitGridClickListener(SysPortraitGridView gridView) {
		super();
		this.gridView = gridView;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// The grid must be a direct child of a ViewPager. The global index is the pager's current
		// page times 8 plus the cell position, so cell 3 on page 1 is portrait 11.
		ViewPager viewPager = (ViewPager)adapterView.getParent();
		int index = viewPager.getCurrentItem() * 8 + position;
		gridView.selectPortrait(index);
		gridView.refreshPages(viewPager);
		if (gridView.portraitSelectListener != null) {
			gridView.portraitSelectListener.onPortraitSelected(gridView.portraits[index]);
		}
	}

}
