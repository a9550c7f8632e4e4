/*
 * Empties the search box; the activity's text watcher then sees the change like any other edit.
 */
package com.netease.idate.music.search;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
	final MusicSearchActivity activity;

	ClearClickListener(MusicSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchEdit.setText("");
	}
}
