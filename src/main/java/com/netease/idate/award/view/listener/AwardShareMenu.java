/*
 * Shows the share list dialog for one award and keeps it in shareDialog, which
 * AwardShareItemListener dismisses after a choice.
 */
package com.netease.idate.award.view.listener;

import android.app.Dialog;
import android.view.View;

import com.netease.date.R;
import com.netease.engagement.dialog.DialogHelper;
import com.netease.service.protocol.meta.AwardDetails;

public class AwardShareMenu {

	Dialog shareDialog;
	
	public void showShareMenu(View v, AwardDetails award) {
		String[] shareItems = v.getResources().getStringArray(R.array.award_share_context_menu);
		shareDialog = DialogHelper.showListDialog(v.getContext(), null, shareItems, new AwardShareItemListener(this, award));
		shareDialog.show();
	}

}
