package com.netease.engagement.chat;

import android.content.DialogInterface;
import android.view.View;

import com.netease.idate.api.IdateApi;

class GroupLeaveClickListener implements View.OnClickListener {
    final ChatItemHolder owner;

    GroupLeaveClickListener(ChatItemHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer; a null tag throws on unboxing. Only BUTTON_POSITIVE sends a
        // request, and any other tag just closes the dialog.
        switch ((Integer) v.getTag()) {
            case DialogInterface.BUTTON_POSITIVE:
                long groupId = owner.chatItem.getGroupInfo().getId();
                int chatType = owner.chatItem.getMessage().getChatType();
                IdateApi.getInstance().deleteChatItem(0, groupId, chatType, new GroupLeaveRequestCallback(this, groupId, chatType));
                break;
        }
        // Runs for every tag, so the dialog closes before the request returns.
        if (owner.confirmDialog != null) {
            owner.confirmDialog.dismiss();
            owner.confirmDialog = null;
        }
    }
}
