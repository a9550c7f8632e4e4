/*
 * Hides the owner's keyboard as soon as the user starts dragging the detail list.
 */
package com.netease.idate.profile.view;

import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {
    final DetailInfoFragment owner;

    ListScrollListener(DetailInfoFragment detailInfoFragment) {
        this.owner = detailInfoFragment;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // Only the start of a touch drag triggers this; flings, the idle state and onScroll change
        // nothing.
        if (i == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            this.owner.hideKeyboard();
        }
    }
}
