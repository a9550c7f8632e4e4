/*
 * Handles a tap on an entry of the circle menu dialog. The entry tagged 0 shows the owner's
 * expanded view and hides its collapsed one, and every tap closes the dialog.
 */
package com.netease.idate.award.view.listener;

import android.view.View;

class AwardCircleMenuItemListener implements View.OnClickListener {

	final AwardCircleMenuListener owner;
	
	AwardCircleMenuItemListener(AwardCircleMenuListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag();
		switch (index) {
		case 0:
			owner.expandedView.setVisibility(View.VISIBLE);
			owner.collapsedView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		owner.menuDialog.dismiss();
	}

}
