package com.netease.idate.home.view;

/**
 * Posted by scrollListToTop, so the smooth scroll starts after pending layout.
 */
class ScrollToTopTask implements Runnable {

    final RecommendFragment owner;

    ScrollToTopTask(RecommendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listView.getRefreshableView().smoothScrollToPosition(0);

    }
}
