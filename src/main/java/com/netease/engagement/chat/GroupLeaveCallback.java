/*
 * Finishes removing a group conversation after the server reports success. It clears the
 * conversation and its messages locally for the stored group id and chat type, then posts
 * ConversationDeletedEvent. Errors are posted as TextCodeHolder instead.
 */
package com.netease.engagement.chat;

import org.greenrobot.eventbus.EventBus;
import com.netease.idate.model.ConversationDeletedEvent;
import com.netease.idate.model.TextCodeHolder;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.db.account.ChatDbWriter;
import com.netease.service.db.account.MessageDao;

class GroupLeaveCallback extends LifecycleCallback<Object> {
    final ChatItemMenuListener owner;
    final long groupId;
    final int chatType;

    GroupLeaveCallback(ChatItemMenuListener owner, long groupId, int chatType) {
        this.owner = owner;
        this.groupId = groupId;
        this.chatType = chatType;
    }

    @Override
    protected void onData(int actionType, String id, Object content) {
        // Both deletes take the same three arguments in the same order, so they target the same
        // stored conversation.
        ChatDbWriter.deleteConversation(groupId, 0, chatType);
        MessageDao.deleteMessages(groupId, 0, chatType);

        EventBus.getDefault().post(new ConversationDeletedEvent());
    }

    @Override
    protected void onError(int errorCode, String errorMsg) {
        EventBus.getDefault().post(new TextCodeHolder(errorCode, errorMsg));
    }
}
