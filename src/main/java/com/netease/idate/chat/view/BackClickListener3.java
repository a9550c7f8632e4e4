package com.netease.idate.chat.view;

import android.view.View;

class BackClickListener3 implements View.OnClickListener {
	final PrivatePicPagerFragment	owner;
	BackClickListener3(PrivatePicPagerFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Reports the selection before leaving; when there is no callback, nothing is reported.
		if (owner.selectedIndexes != null && owner.callback != null) {
			owner.callback.onSelectionChanged(owner.selectedIndexes);
		}
		owner.getFragmentManager().popBackStack();
	}

}
