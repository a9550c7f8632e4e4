/*
 * Deletes one search history entry when the single option of the long-press dialog is chosen. The
 * entry is removed at the holder's position, then the fragment's dialog is dismissed.
 */
package com.netease.idate.home.view;

import android.view.View;

import com.netease.idate.home.adapter.SearchHistoryViewHolder;

class SearchHistoryDeleteListener implements View.OnClickListener {
    final SearchHistoryLongClickListener parentListener;
    final SearchHistoryViewHolder item;

    SearchHistoryDeleteListener(SearchHistoryLongClickListener parentListener, SearchHistoryViewHolder item) {
        this.parentListener = parentListener;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        parentListener.fragment.removeSearchHistory(item.position);
        parentListener.fragment.deleteDialog.dismiss();
    }
}
