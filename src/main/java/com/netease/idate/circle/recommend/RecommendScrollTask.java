/*
 * A runnable posted to the recommend list that smooth-scrolls to the first row, then starts the
 * refresh indicator unless one is already running.
 */
package com.netease.idate.circle.recommend;

class RecommendScrollTask implements Runnable {

    final RecommendFragment fragment;

    RecommendScrollTask(RecommendFragment fm) {
        this.fragment = fm;
    }

    @Override
    public void run() {
        fragment.listView.getRefreshableView().smoothScrollToPosition(0);
        if (!fragment.listView.isRefreshing()) {
            fragment.listView.startRefreshing();
        }
    }
}
