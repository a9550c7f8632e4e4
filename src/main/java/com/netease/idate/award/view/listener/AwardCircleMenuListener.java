/*
 * Opens a list dialog of circle menu entries when its view is tapped.
 */
package com.netease.idate.award.view.listener;

import android.app.Dialog;
import android.view.View;

import com.netease.date.R;
import com.netease.engagement.dialog.DialogHelper;

public class AwardCircleMenuListener implements View.OnClickListener {

	View expandedView, collapsedView;
	Dialog menuDialog;
	
	public AwardCircleMenuListener(View expandedView, View collapsedView) {
		this.expandedView = expandedView;
		this.collapsedView = collapsedView;
	}
	
	@Override
	public void onClick(View v) {
		String[] menuItems = v.getResources().getStringArray(R.array.award_circle_context_menu);
		// The dialog is stored in this field before it is shown because
		// AwardCircleMenuItemListener reads it to dismiss the dialog and uses the two views to
		// toggle them.
		menuDialog = DialogHelper.showListDialog(v.getContext(), "", menuItems, new AwardCircleMenuItemListener(this));
		menuDialog.show();
	}

}
