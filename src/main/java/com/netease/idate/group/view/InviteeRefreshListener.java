/*
 * Maps the invitee list's pull gestures. Pulling down reloads from page 1 through onFirstVisible.
 * Pulling up fetches the fragment's current page, which InviteeListCallback advances after each
 * reply that reports more results.
 */
package com.netease.idate.group.view;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * the refresh listener.
 */
class InviteeRefreshListener implements OnRefreshListener2 {

    final GroupChatInviteeFragment fragment;

    InviteeRefreshListener(GroupChatInviteeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

        fragment.onFirstVisible();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

        fragment.loadCurrentPage();
    }

}
