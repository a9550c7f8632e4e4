/*
 * Opens the keyboard on the comment box if it exists, then moves the comment list to the position
 * equal to the adapter's count.
 */
package com.netease.idate.award.view;

import android.view.View;

class SendCommentClickListener implements View.OnClickListener {
	final AwardDetailFragment owner;

	SendCommentClickListener(AwardDetailFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View view) {
		if (owner.editText != null) {
			owner.showKeyboard(owner.editText);
		}

		owner.commentListView.getRefreshableView().setSelection(owner.adapter.getCount());
	}
}
