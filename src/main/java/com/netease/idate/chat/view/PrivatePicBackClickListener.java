/*
 * Back button of the picture pager: reports the selected indexes when both they and the callback
 * exist, then pops the back stack.
 */
package com.netease.idate.chat.view;

import android.view.View;

class PrivatePicBackClickListener implements View.OnClickListener {
	final PrivatePicPagerFragment	owner;
	PrivatePicBackClickListener(PrivatePicPagerFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.selectedIndexes != null && owner.callback != null) {
			owner.callback.onSelectionChanged(owner.selectedIndexes);
		}
		owner.getFragmentManager().popBackStack();
	}

}
