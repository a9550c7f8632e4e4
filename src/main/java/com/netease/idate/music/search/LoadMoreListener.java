package com.netease.idate.music.search;

import com.netease.engagement.view.PullListView;


/**
 * Only onLoadingMore() does any work, and it asks for the next page only while results are showing.
 */
class LoadMoreListener implements PullListView.OnLoadingListener {
	final MusicSearchActivity activity;

	LoadMoreListener(MusicSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefreshing() {
	}

	@Override
	public void onFirstLoading() {
	}

	@Override
	public void onLoadingMore() {
		if (activity.showingResults) {
			activity.presenter.loadMore();
		}
	}
}
