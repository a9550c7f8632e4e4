/*
 * Toggles the shown picture's selection, then refreshes the count from the picked pictures so the
 * label and send button match.
 */
package com.netease.idate.chat.view;

import android.view.View;

class SelectToggleClickListener implements View.OnClickListener {
	final PrivatePicPagerFragment	owner;
	SelectToggleClickListener(PrivatePicPagerFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.toggleCurrentSelection();
		owner.showSelectCount(owner.pickedPictures.size());
	}

}
