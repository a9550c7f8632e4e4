/*
 * Scrolls the category list smoothly to its first row and starts a pull refresh unless one is
 * already running, so a reload follows.
 */
package com.netease.idate.circle.recommend;

import android.widget.ListView;

class ScrollToTopRunnable implements Runnable {

    final CircleCategoryFragment fragment;

    ScrollToTopRunnable(CircleCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ListView listView = fragment.listView.getRefreshableView();
        listView.smoothScrollToPosition(0);
        if (!fragment.listView.isRefreshing()) {
            fragment.listView.startRefreshing();
        }
    }
}
