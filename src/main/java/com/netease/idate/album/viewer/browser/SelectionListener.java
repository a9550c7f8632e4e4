/*
 * Keeps the adapter's selected list in step with one page's checkbox: it creates the list on first
 * use, adds the position at most once or removes it, then reports the whole list to the callback.
 */
package com.netease.idate.album.viewer.browser;

import android.util.Log;
import android.widget.CompoundButton;

import java.util.ArrayList;

class SelectionListener implements CompoundButton.OnCheckedChangeListener {
	final PhotoPagerAdapter owner;
	final int position;

	SelectionListener(PhotoPagerAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Log.d("", "positionFinal==" + this.position);
		if (this.owner.selectedPositions == null) {
			owner.selectedPositions = new ArrayList<Integer>();
		}
		if (isChecked) {
			if (!this.owner.selectedPositions.contains(position)) {
				this.owner.selectedPositions.add(position);
			}
		} else if (this.owner.selectedPositions.contains(position)) {
			// Integer.valueOf makes this remove the value itself; remove(int) would drop the
			// element at that index instead.
			this.owner.selectedPositions.remove(Integer.valueOf(position));
		}
		if (this.owner.selectCallback != null)
			this.owner.selectCallback
					.onSelectionChanged(this.owner.selectedPositions);
	}
}
