/*
 * Applies adapter events to PrivatePicPagerFragment: a selection change sets the title from the
 * count and rebuilds the picked pictures from the indexes, and a toggle hides or shows the bottom
 * layout and action bar together.
 */
package com.netease.idate.chat.view;

import android.view.View;

import com.netease.date.R;
import com.netease.service.protocol.meta.PictureInfo;

import java.util.ArrayList;

class PicSelectListener implements PicSelectCallback {
	final PrivatePicPagerFragment	owner;

	PicSelectListener(PrivatePicPagerFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSelectionChanged(ArrayList<Integer> indexes) {
		// A null list changes nothing; an empty one gives an empty picked list.
		if (indexes != null) {
			owner.actionBar.setTitle(owner.getResources().getString(R.string.pri_album_title, indexes.size()));
			// A new list replaces pickedPictures, so selectedPictures, set to the old list in
			// onCreate, no longer refers to the same object.
			owner.pickedPictures = new ArrayList<PictureInfo>();
			if (indexes.size() != 0) {
				for (Integer index : indexes) {
					owner.pickedPictures.add(owner.pictures.get(index));
				}
			}
		}
	}

	@Override
	public void onToggleBars() {
		// One isShown check decides for both views, so they always change together.
		if (owner.bottomLayout.isShown()) {
			owner.bottomLayout.setVisibility(View.GONE);
			owner.actionBar.setVisibility(View.GONE);
		} else {
			owner.bottomLayout.setVisibility(View.VISIBLE);
			owner.actionBar.setVisibility(View.VISIBLE);
		}
	}
}
