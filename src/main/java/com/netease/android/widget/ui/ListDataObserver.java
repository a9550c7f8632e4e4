/*
 * Relays adapter data events to HorizontalListView: a change sets its dataChanged flag under the
 * view's lock, an invalidation calls its reset(), and both then redraw and relayout the view.
 */
package com.netease.android.widget.ui;

import android.database.DataSetObserver;

class ListDataObserver extends DataSetObserver {
    final HorizontalListView listView;

    ListDataObserver(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        synchronized (this.listView) {
            this.listView.dataChanged = true;
        }

        this.listView.invalidate();
        this.listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        this.listView.reset();

        this.listView.invalidate();
        this.listView.requestLayout();
    }
}
