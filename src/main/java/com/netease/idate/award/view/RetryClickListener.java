/*
 * Calls the fragment's sendComment again when the clicked view is tapped.
 */
package com.netease.idate.award.view;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final AwardDetailFragment owner;

	RetryClickListener(AwardDetailFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View view) {
		owner.sendComment();
	}
}
