/*
 * Opens the award details screen when the joiner area is tapped, unless the item is already shown
 * on the details screen.
 */
package com.netease.idate.award.view.widget;

import android.view.View;

import com.netease.idate.award.view.ActivityAwardDetails;

class AwardJoinerClickListener implements View.OnClickListener {
	final AwardItemView widget;

	AwardJoinerClickListener(AwardItemView awardItemView) {
		this.widget = awardItemView;
	}

	@Override
	public void onClick(View v) {
		if (widget.viewDetail == false) { // 跳转到奖励详情
			ActivityAwardDetails.start(widget.context, widget.awardInfo.getId(), true);
		}
	}

}
