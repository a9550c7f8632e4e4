/*
 * Hides the soft keyboard whenever the history list's scroll state changes, that is, when
 * scrolling starts, flings or stops. Per-frame scroll updates are ignored.
 */
package com.netease.idate.home.view;

import android.widget.AbsListView;

import com.netease.util.KeyboardUtil;

class SearchHistoryScrollListener implements AbsListView.OnScrollListener {
    final SearchHistoryFragment fragment;

    SearchHistoryScrollListener(SearchHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        KeyboardUtil.hideKeyboardIfShown(fragment.getActivity());
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

    }
}
