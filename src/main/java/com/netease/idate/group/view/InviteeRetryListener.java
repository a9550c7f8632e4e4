/*
 * Retries loading the invitee list from page 1 when the loading-error view is tapped.
 */
package com.netease.idate.group.view;

import android.view.View;

/*
 * retrying listener.
 */
class InviteeRetryListener implements View.OnClickListener {

    final GroupChatInviteeFragment fragment;

    InviteeRetryListener(GroupChatInviteeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        fragment.onFirstVisible();
    }
}
