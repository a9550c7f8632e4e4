/*
 * Reruns a search when a history row is tapped. Rows without a holder tag are ignored. Otherwise
 * it logs the page event, opens the search screen with the keyword and gender (1 male, 0 female),
 * and moves the keyword to the front of the history.
 */
package com.netease.idate.home.view;

import android.view.View;
import android.widget.AdapterView;

import com.netease.engagement.dialog.ActivityLauncher;
import com.netease.idate.home.adapter.SearchHistoryViewHolder;

class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final SearchHistoryFragment fragment;

    SearchHistoryItemClickListener(SearchHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SearchHistoryViewHolder item = (SearchHistoryViewHolder)
                view.getTag();
        if (item != null) {
            fragment.reportPageView();
            ActivityLauncher.openCircleSearch(SearchFragment.class.getName(), item.keyword,
                    fragment.isMale ? 1 : 0, fragment.getActivity());
            // Zero for both animations disables the transition when the search screen opens.
            fragment.getActivity().overridePendingTransition(0, 0);
            fragment.addSearchHistory(item.keyword);
        }
    }
}
