/*
 * Shows a one-entry options dialog when the award's content text is long-pressed, flagging the
 * press on the owning AwardItemView and storing the dialog there so AwardItemMenuClickListener can
 * act on it and dismiss it.
 */
package com.netease.idate.award.view.widget;

import android.view.View;

import com.netease.date.R;
import com.netease.engagement.dialog.DialogHelper;
import com.netease.idate.common.EngagementApp;

class AwardItemLongClickListener implements View.OnLongClickListener {
	final AwardItemView widget;

	AwardItemLongClickListener(AwardItemView awardItemView) {
		this.widget = awardItemView;
	}

	@Override
	public boolean onLongClick(View v) {
		widget.longPressed = true;
        String[] textArray = {
            EngagementApp.getInstance().getResources().getString(R.string.string_23573271)
        };
	   widget.optionsDialog = DialogHelper.showListDialog(widget.context, null, textArray, new AwardItemMenuClickListener(this));
		// Returning false tells the framework the long press was not handled.
		return false;
	}

}
