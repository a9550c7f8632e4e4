/*
 * Opens the user page of an invited user when their head is tapped in the invitee list. It passes
 * the uid and sex as strings to ActivityUserPage.start, using the activity of the adapter's
 * fragment as the context.
 */
package com.netease.idate.group.view;

import android.view.View;

import com.netease.idate.profile.view.ActivityUserPage;
import com.netease.service.protocol.meta.ChatGroupInvitedUserInfo;

/**
 * the click listener for headView.
 */
class InviteeClickListener implements View.OnClickListener {

    final GroupChatInviteeAdapter adapter;
    final ChatGroupInvitedUserInfo info;

    InviteeClickListener(GroupChatInviteeAdapter adapter, ChatGroupInvitedUserInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {

        ActivityUserPage.start(adapter.fragment.getActivity(), String.valueOf(info.getUser().getUid()), String.valueOf(info.getUser().getSex()));
    }

}
