/*
 * Deletes a one-to-one conversation from local storage once the server confirms the delete, then
 * reports the outcome on the default EventBus. Success posts a ConversationDeletedEvent, and
 * failure posts a TextCodeHolder with the server's code and message.
 */
package com.netease.engagement.chat;

import org.greenrobot.eventbus.EventBus;
import com.netease.idate.model.ConversationDeletedEvent;
import com.netease.idate.model.TextCodeHolder;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.db.account.ChatDbWriter;
import com.netease.service.db.account.MessageDao;

class BlockUserCallback extends LifecycleCallback<Object> {
    final BlockUserClickListener owner;
    final long uid;

    BlockUserCallback(BlockUserClickListener owner, long uid) {
        this.owner = owner;
        this.uid = uid;
    }

    @Override
    protected void onData(int actionType, String id, Object content) {
        // Local rows go only after the request succeeds, so a failed request leaves both stores
        // untouched.
        ChatDbWriter.deleteConversation(uid, 0, 0);
        MessageDao.deleteMessages(uid, 0, 0);

        EventBus.getDefault().post(new ConversationDeletedEvent());
    }

    @Override
    protected void onError(int errorCode, String errorMsg) {
        EventBus.getDefault().post(new TextCodeHolder(errorCode, errorMsg));
    }
}
