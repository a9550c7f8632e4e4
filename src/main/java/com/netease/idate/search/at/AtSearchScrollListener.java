/*
 * Keeps the header above the list in step with the first visible row. It shows the recent title
 * over recent rows and hides the header on the last recent row. Once the first visible row reaches
 * the friends start, it shows the friends title. Example with 2 recents and friends: row 0 shows
 * recent, row 1 hides it, row 2 shows all friends.
 */
package com.netease.idate.search.at;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.netease.date.R;

class AtSearchScrollListener extends RecyclerView.OnScrollListener {

    final AtSearchFragment fragment ;

    AtSearchScrollListener(AtSearchFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int pos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        if (pos >= fragment.dataSource.getRecentStartIndex() && !fragment.dataSource.isLastRecent(pos)) {
            fragment.titleView.setText(R.string.text_at_search_recently);
            fragment.typeView.setVisibility(View.VISIBLE);
        } else {
            fragment.typeView.setVisibility(View.GONE);
        }
        // This check runs after the recent one, so at or past the friends start its title and
        // visibility win; when there are no friends the start index is Integer.MAX_VALUE and this
        // never matches.
        if(pos >= fragment.dataSource.getAllFriendsStartIndex()) {
            fragment.titleView.setText(R.string.text_at_search_all_friend);
            fragment.typeView.setVisibility(View.VISIBLE);
        }
    }
}
