/*
 * A runnable posted to the attention list that smooth-scrolls to the first row, then starts the
 * refresh indicator unless one is already running.
 */
package com.netease.idate.circle.attention;

class AttentionScrollTask implements Runnable {

    final AttentionFragment fragment;

    AttentionScrollTask(AttentionFragment fm) {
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
