/*
 * Tracks list scrolling for GroupMemberSearchFragment, recording in scrollEnd how far the visible
 * window reaches.
 */
package com.netease.idate.group.view;

import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {
    private final GroupMemberSearchFragment outer;

    ListScrollListener(GroupMemberSearchFragment inner) {
        this.outer = inner;
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // One past the last visible index: with the first visible row at 10 and 6 rows visible,
        // this gives 16.
        outer.scrollEnd = firstVisibleItem + visibleItemCount;

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 监听滚动停止
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (!outer.isEnd && outer.scrollEnd >= outer.adapter.getCount()-1
                    && outer.hasMore) {
            }
        }
    }
}
