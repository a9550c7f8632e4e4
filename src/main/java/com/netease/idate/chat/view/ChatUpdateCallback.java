/*
 * Ties an upload's lifecycle to the owner's loading dialog: the start shows a localized updating
 * message and the finish dismisses it, so the two calls are expected in pairs.
 */
package com.netease.idate.chat.view;

import com.netease.date.R;
import com.netease.idate.d.yixinadd.UploadListener;

class ChatUpdateCallback implements UploadListener {
    final ChatSessionFragment owner;

    ChatUpdateCallback(ChatSessionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onUploadStart() {
        this.owner.showLoadingMessage(this.owner.getString(R.string.common_tip_is_updating));
    }

    @Override
    public void onUploadFinish() {
        this.owner.dismissLoadingDialog();
    }
}
