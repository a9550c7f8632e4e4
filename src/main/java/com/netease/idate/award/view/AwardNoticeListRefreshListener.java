/*
 * Forwards the pull list's loading events to the loader of ActivityAwardNoticeList: refresh and
 * first loading both call loader.refresh, and loading more calls loader.loadMore. loader is read
 * at each event, so it must be set by then.
 */
package com.netease.idate.award.view;


import com.netease.engagement.view.PullListView;
class AwardNoticeListRefreshListener implements PullListView.OnLoadingListener {

    final ActivityAwardNoticeList activity;

    AwardNoticeListRefreshListener(ActivityAwardNoticeList activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshing() {
        activity.loader.refresh();
    }

    @Override
    public void onFirstLoading() {
        activity.loader.refresh();
    }

    @Override
    public void onLoadingMore() {
        activity.loader.loadMore();
    }
}
