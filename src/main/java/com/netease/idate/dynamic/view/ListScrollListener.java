/*
 * Connects list scrolling to the header video. Every scroll frame updates playback without
 * resuming it, and only a scroll that comes to rest may resume playback.
 */
package com.netease.idate.dynamic.view;

import android.widget.AbsListView;

import com.netease.common.log.FileLog;
import com.netease.date.R;

class ListScrollListener implements AbsListView.OnScrollListener {

    final DynamicDetailFragment fragment;

    ListScrollListener(DynamicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any change of scroll state closes the keyboard, and an empty box shows the plain comment
        // hint again.
        fragment.hideKeyboard(fragment.commentEdit);

        if (fragment.getCommentText().length() == 0) {
            fragment.commentEdit.setHint(fragment.getString(R.string.comment_hint));
        }

        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            final int firstVisibleItem = fragment.listView.getRefreshableView().getFirstVisiblePosition();
            fragment.updateVideoPlayback(view, firstVisibleItem, true);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        FileLog.logVerbose("Details", " middle :" + fragment.screenMiddle + " video bottom:" + fragment.videoBottom);
        if (fragment.screenMiddle == 0) {
            // Measured once, on the first scroll after the list has a size. For example, a height
            // of 1920 with zero padding gives 960.
            fragment.screenMiddle = (view.getMeasuredHeight() - view.getPaddingBottom() - view.getPaddingTop()) / 2;
        }

        fragment.updateVideoPlayback(view, firstVisibleItem, false);
    }
}
