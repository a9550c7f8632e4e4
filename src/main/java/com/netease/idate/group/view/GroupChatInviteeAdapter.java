/*
 * Supplies the rows of the pending-invitee list. It reads straight from the owning fragment's
 * invitees list, so InviteeListCallback only has to change that list and call
 * notifyDataSetChanged. Each row shows the invited user's head, nickname and invite log, and
 * tapping the head opens that user's page through InviteeClickListener.
 */
package com.netease.idate.group.view;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.common.ui.util.ViewFinder;
import com.netease.date.R;
import com.netease.engagement.view.HeadView;
import com.netease.service.protocol.meta.ChatGroupInvitedUserInfo;

/**
 * 待定成员列表Adapter.
 */
public class GroupChatInviteeAdapter extends BaseAdapter {

    final GroupChatInviteeFragment fragment;

    public GroupChatInviteeAdapter(GroupChatInviteeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.invitees.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.invitees.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id belongs to a slot and not to a user and changes when
        // the list is reloaded.
        return position;
    }

    @SuppressLint({"InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row gets every field set again below, including a new click listener for the
        // current user, so nothing from the previous user carries over.
        if (convertView == null) {
            // The row is inflated without a parent, so the layout params of its root are not
            // applied; this is why the lint warning is suppressed on the method.
            convertView = fragment.inflater.inflate(R.layout.item_view_groupchat_invitee_list, null);
        }

        HeadView headView = (HeadView) ViewFinder.findView(convertView, R.id.groupchat_invitee_headview);
        TextView nickView = (TextView) ViewFinder.findView(convertView, R.id.groupchat_invitee_nick);
        TextView tipView = (TextView) ViewFinder.findView(convertView, R.id.groupchat_invitee_tips);

        ChatGroupInvitedUserInfo user = fragment.invitees.get(position);
        headView.setProfileWithVip(user.getUser().getUid(), user.getUser().isVip(), user.getUser().getSex(), user.getUser().getPortraitUrl192(), 3);
        headView.setOnClickListener(new InviteeClickListener(this, user));
        nickView.setText(user.getUser().getNick());
        tipView.setText(user.getInviteLog());

        return convertView;
    }

}
