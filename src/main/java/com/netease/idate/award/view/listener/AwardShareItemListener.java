/*
 * Handles a tap on an entry of the award share dialog. Entry 0 opens ShareToDateFriendActivity
 * with a type 2 share entity carrying the award info, and every tap dismisses the dialog.
 */
package com.netease.idate.award.view.listener;

import android.view.View;

import com.netease.idate.share.date.ShareToDateFriendActivity;
import com.netease.idate.share.model.ShareEntity;
import com.netease.service.protocol.meta.AwardDetails;

class AwardShareItemListener implements View.OnClickListener {

	final AwardShareMenu owner;
	final AwardDetails awardDetails;
	
	AwardShareItemListener(AwardShareMenu owner, AwardDetails details) {
		this.owner = owner;
		this.awardDetails = details;
	}
	
	@Override
	public void onClick(View v) {
		// The tag is read through its string form, so an Integer or a numeric String both work. A
		// non-numeric tag throws NumberFormatException.
		int index = Integer.parseInt(String.valueOf(v.getTag()));
		switch (index) {
		case 0:
			ShareEntity entity = new ShareEntity();
			entity.setShareType(2);
			entity.setData(awardDetails.getAwardInfo());
			ShareToDateFriendActivity.start(v.getContext(), entity);
			break;
		default:
			break;
		}
		owner.shareDialog.dismiss();
	}

}
