/*
 * Maps the pull list's three loading events to paging calls: a pull-to-refresh and the first load
 * both reload page one, and scrolling to the end asks for the next page.
 */
package com.netease.idate.setting.view;


import com.netease.engagement.view.PullListView;
class DefenderRefreshListener implements PullListView.OnLoadingListener {
	final ActivityMyDefenderList activity;

	DefenderRefreshListener(ActivityMyDefenderList activity) {
		this.activity = activity;
	}

	@Override
	public void onRefreshing() {
		activity.presenter.loadFirstPage();
	}

	@Override
	public void onFirstLoading() {
		activity.presenter.loadFirstPage();
	}

	@Override
	public void onLoadingMore() {
		activity.presenter.loadNextPage();
	}

}
