/*
 * Requests a new layout pass of its HorizontalListView each time it runs.
 */
package com.netease.android.widget.ui;

class LayoutRunnable implements Runnable {
    final HorizontalListView listView;

    LayoutRunnable(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        this.listView.requestLayout();
    }
}
