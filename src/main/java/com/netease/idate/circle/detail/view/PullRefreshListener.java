/*
 * Sends the pull list's loading events to the fragment's presenter as loadMore, reload or
 * reloadList(false), stopping all media playback first when the fragment's needRefresh is set.
 */
package com.netease.idate.circle.detail.view;

import com.netease.engagement.view.PullListView;

import com.netease.service.media.MediaManager;

/**
 * 下拉刷新监听器
 * 
 * 
 */
class PullRefreshListener implements PullListView.OnLoadingListener {
	final CircleDynamicListFragment fragment;

	PullRefreshListener(CircleDynamicListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadingMore() {
		// 如果需要刷新，先停止所有的媒体播放
		if (fragment.needRefresh) {
			MediaManager.getInstance().stopAll();
		}
		fragment.presenter.loadMore();
	}

	@Override
	public void onFirstLoading() {
		if (fragment.needRefresh) {
			MediaManager.getInstance().stopAll();
		}
		fragment.presenter.reload();
	}

	@Override
	public void onRefreshing() {
		if (fragment.needRefresh) {
			MediaManager.getInstance().stopAll();
		}
		// The fragment is told the refresh ended before the list reload is requested.
		fragment.onListRefreshEnd();
		fragment.presenter.reloadList(false);
	}
}
