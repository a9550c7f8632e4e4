package com.netease.idate.music.search;

import com.handmark.pulltorefresh.library.f;

/**
 * Only c() does any work, and it asks for the next page only while results are showing.
 */
class LoadMoreListener implements f {
	final MusicSearchActivity activity;

	LoadMoreListener(MusicSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
	}

	@Override
	public void G_() {
	}

	@Override
	public void c() {
		if (activity.showingResults) {
			activity.presenter.loadMore();
		}
	}
}
