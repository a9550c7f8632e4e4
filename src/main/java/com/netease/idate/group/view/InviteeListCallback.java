/*
 * Merges one page of the invitee list into GroupChatInviteeFragment. It updates the list view's
 * more-results state, resets the list on page 1, advances the page counter, and shows the empty
 * view when there are no invitees at all, then appends the page and refreshes the adapter. A null
 * payload is treated as a network error.
 */
package com.netease.idate.group.view;

import android.support.v4.app.Fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.GroupChatUnJoinList;

import java.util.Arrays;

/**
 * the callback for getting unjoin list.
 */
class InviteeListCallback extends LifecycleCallback<GroupChatUnJoinList> {

    final GroupChatInviteeFragment fragment;

    InviteeListCallback(GroupChatInviteeFragment fragment, Fragment lifecycleOwner) {
        super(lifecycleOwner);
        this.fragment = fragment;
    }

    @Override
    protected void onData(int code, String message, GroupChatUnJoinList data) {

        if (data != null) {
            // More pages remain while the total exceeds the current page number times the reply's
            // count. For example, a total of 45 with count 20 on page 2 gives 45 > 40, so more
            // remain.
            final boolean hasMore = data.getTotalCount() > fragment.page * data.getCount();
            fragment.listView.setHasMore(hasMore);
            fragment.listView.onRefreshComplete();
            // Clearing on page 1 also drops any rows appended between the refresh request and this
            // reply.
            if (fragment.page == 1) {
                fragment.invitees.clear();
            }
            if (hasMore) {
                // The counter only moves forward when more results exist, so the next pull-up asks
                // for the page after this one.
                fragment.page++;
                fragment.listView.setMode(Mode.BOTH);
            }
            if (data.getTotalCount() == 0) {
                fragment.listView.showNoContent();
            }
            fragment.invitees.addAll(Arrays.asList(data.getList()));
            fragment.adapter.notifyDataSetChanged();
        } else {
            onError(-2, fragment.getString(R.string.net_error));
        }
    }

    @Override
    protected void onError(int code, String message) {
        ToastUtil.showToast(fragment.getActivity(), message);
        // Ends the refresh indicator, so the user can pull again after a failure.
        fragment.listView.onRefreshComplete();
    }

}
