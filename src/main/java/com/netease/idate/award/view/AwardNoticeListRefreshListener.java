package com.netease.idate.award.view;

/**
 * Methods a and G_ both call refresh on the activity's loader. Method c calls loadMore on it.
 */
class AwardNoticeListRefreshListener implements com.handmark.pulltorefresh.library.f {

    final ActivityAwardNoticeList activity;

    AwardNoticeListRefreshListener(ActivityAwardNoticeList activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.loader.refresh();
    }

    @Override
    public void G_() {
        activity.loader.refresh();
    }

    @Override
    public void c() {
        activity.loader.loadMore();
    }
}
