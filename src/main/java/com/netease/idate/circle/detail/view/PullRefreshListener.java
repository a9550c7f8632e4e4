package com.netease.idate.circle.detail.view;

import com.netease.service.media.MediaManager;

/**
 * 下拉刷新监听器
 * 
 * 
 */
class PullRefreshListener implements com.handmark.pulltorefresh.library.f {
	final CircleDynamicListFragment fragment;

	PullRefreshListener(CircleDynamicListFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Each callback stops all media first, but only when needRefresh is set. c loads more, G_
	 * reloads, and a ends the refresh and reloads the list with false.
	 */
	@Override
	public void c() {
		// 如果需要刷新，先停止所有的媒体播放
		if (fragment.needRefresh) {
			MediaManager.getInstance().stopAll();
		}
		fragment.presenter.loadMore();
	}

	@Override
	public void G_() {
		if (fragment.needRefresh) {
			MediaManager.getInstance().stopAll();
		}
		fragment.presenter.reload();
	}

	@Override
	public void a() {
		if (fragment.needRefresh) {
			MediaManager.getInstance().stopAll();
		}
		fragment.onListRefreshEnd();
		fragment.presenter.reloadList(false);
	}
}
