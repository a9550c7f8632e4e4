/*
 * Searches for the text now in the search box and then hides the soft keyboard; fillSearchText
 * also reaches this through performClick.
 */
package com.netease.idate.music.search;

import android.view.View;

import com.netease.util.KeyboardUtil;

class SearchClickListener implements View.OnClickListener {
	final MusicSearchActivity activity;

	SearchClickListener(MusicSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String query = activity.searchEdit.getText().toString();
		activity.presenter.search(query);
		KeyboardUtil.hideKeyboardIfShown(activity);
	}
}
