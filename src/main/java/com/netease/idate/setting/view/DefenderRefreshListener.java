package com.netease.idate.setting.view;

class DefenderRefreshListener implements com.handmark.pulltorefresh.library.f {
	final ActivityMyDefenderList activity;

	DefenderRefreshListener(ActivityMyDefenderList activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		// Both of these callbacks reload from scratch.
		activity.presenter.refresh();
	}

	@Override
	public void G_() {
		activity.presenter.refresh();
	}

	@Override
	public void c() {
		// This callback appends the next page instead.
		activity.presenter.loadMore();
	}

}
