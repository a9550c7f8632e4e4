/*
 * Scrolls the notice list back to its first row when the action bar title is tapped, by selecting
 * position 0 in the inner list view.
 */
package com.netease.idate.chat.view;

import android.view.View;
import android.widget.ListView;

class ScrollToTopClickListener implements View.OnClickListener {

    final NoticeListFragment fragment;

    ScrollToTopClickListener(NoticeListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.listView.getRefreshableView().setSelection(0);
    }
}
