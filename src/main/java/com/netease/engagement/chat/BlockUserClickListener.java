/*
 * Handles taps on a chat item's push/delete dialog. The view tag picks which server request to
 * send, a matching callback finishes the work, and the dialog is closed either way.
 */
package com.netease.engagement.chat;

import android.view.View;

import com.netease.idate.api.IdateApi;

class BlockUserClickListener implements View.OnClickListener {
    final ChatItemHolder owner;

    BlockUserClickListener(ChatItemHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer, because a null tag throws on unboxing. Tags other than 0 and
        // 1 send nothing but still close the dialog.
        switch ((Integer) v.getTag()) {
            case 0: //toggle push
                // Push is 0 when the item reports push closed and 1 otherwise. The same value goes
                // to both the request and the callback.
                int push = owner.chatItem.isClosePush() ? 0 : 1;
                IdateApi.getInstance().updateNoticePush(owner.chatItem.getAnotherUserInfo().getUid(), push, new PushToggleCallback(this, push));
                break;
            case 1: //delete conversation
                long uid = owner.chatItem.getAnotherUserInfo().getUid();
                IdateApi.getInstance().deleteChatItem(uid, 0, 0, new BlockUserCallback(this, uid));
                break;
        }
        // Nulling the field keeps a later tap from dismissing a dialog that is already gone.
        if (owner.pushDialog != null) {
            owner.pushDialog.dismiss();
            owner.pushDialog = null;
        }
    }
}
