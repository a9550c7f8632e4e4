/*
 * Closes the search screen when the back label is tapped, through the activity's finish().
 */
package com.netease.idate.music.search;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final MusicSearchActivity activity;

	BackClickListener(MusicSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
