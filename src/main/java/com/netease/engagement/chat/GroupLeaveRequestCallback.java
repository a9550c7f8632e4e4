/*
 * Completes leaving a group once the server accepts the delete request. It removes the local
 * conversation and its messages, then posts ConversationDeletedEvent, or posts a TextCodeHolder on
 * failure.
 */
package com.netease.engagement.chat;

import org.greenrobot.eventbus.EventBus;
import com.netease.idate.model.ConversationDeletedEvent;
import com.netease.idate.model.TextCodeHolder;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.db.account.ChatDbWriter;
import com.netease.service.db.account.MessageDao;

class GroupLeaveRequestCallback extends LifecycleCallback<Object> {
    final GroupLeaveClickListener owner;
    final long groupId;
    final int chatType;

    GroupLeaveRequestCallback(GroupLeaveClickListener owner, long groupId, int chatType) {
        this.owner = owner;
        this.groupId = groupId;
        this.chatType = chatType;
    }

    @Override
    protected void onData(int actionType, String id, Object content) {
        // Zero in the first slot and the group id in the second match the arguments
        // GroupLeaveClickListener sends to deleteChatItem. As a result, the local and server
        // deletes name the same conversation.
        ChatDbWriter.deleteConversation(0, groupId, chatType);
        MessageDao.deleteMessages(0, groupId, chatType);

        EventBus.getDefault().post(new ConversationDeletedEvent());
    }

    @Override
    protected void onError(int errorCode, String errorMsg) {
        EventBus.getDefault().post(new TextCodeHolder(errorCode, errorMsg));
    }
}
