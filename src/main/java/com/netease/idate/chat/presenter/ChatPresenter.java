/*
 * Presenter for one private or group chat screen, keeping the other user and the group passed at
 * construction. An outgoing message gets a negative local id, is stored in the local database and
 * chat list, and is then uploaded. History loads through message callbacks, and the presenter
 * reacts to loopback results and to event-bus events for check pockets and errors. attach
 * registers with the event bus and the protocol manager and records the current chat in
 * MemoryDataCenter; onStop removes both registrations. The last message sent, or the pay content
 * of a check pocket, is kept as pendingMessage so that loopback type 3 can send it again.
 */
package com.netease.idate.chat.presenter;

import android.text.TextUtils;

import com.netease.engagement.b.MemoryDataCenter;
import com.netease.idate.api.IdateApi;
import com.netease.idate.chat.view2.ChatMessageView;
import com.netease.idate.chat.view2.CheckPocketView;
import com.netease.idate.model.CheckPocketHolder;
import com.netease.idate.model.CodeValuePair;
import org.greenrobot.eventbus.EventBus;
import com.netease.pushservice.util.PushLogger;
import com.netease.service.db.account.AccountManager;
import com.netease.service.db.account.ChatDbWriter;
import com.netease.service.db.account.MessageDao;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.ResultCallback;
import com.netease.service.protocol.meta.ChatItemInfo;
import com.netease.service.protocol.meta.ChatItemUserInfo;
import com.netease.service.protocol.meta.GroupInfo;
import com.netease.service.protocol.meta.LoopBack;
import com.netease.service.protocol.meta.MessageInfo;
import com.netease.util.FileUtil;
import com.netease.util.MessageUtil;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatPresenter extends ResultCallback implements ChatMessageView {


    private ChatItemUserInfo anotherUser;
    private GroupInfo group;
    /**
     * Uid of the other user, or 0 when no user was given. It is also sent with read flags in group
     * chats.
     */
    long anotherUid;
    long groupId;
    /**
     * Last message handed to sendMessage, or the pay content of an accepted check pocket. It is
     * resent on loopback type 3 and read by retryPending.
     */
    MessageInfo pendingMessage;
    CheckPocketView view;
    int chatType;

    /**
     * chatType stays 0 until sendChatMessage sets it. Before that, loads and attach choose private
     * or group by whether a group was given.
     */
    public ChatPresenter(CheckPocketView view, ChatItemUserInfo anotherUser, GroupInfo group) {
        this.view = view;
        this.anotherUser = anotherUser;
        this.group = group;
        if (anotherUser != null) {
            anotherUid = anotherUser.getUid();
        }
        if (group != null) {
            groupId = group.getId();
        }
    }

    /**
     * 发送消息
     *
     * @param msg
     */
    private void sendMessage(MessageInfo msg, String file) {

        String path = null;

        // The message is filled in and stored before the upload, so it is already in the local
        // chat list while the request runs.
        fillSenderInfo(msg);
        saveMessage(msg);

        this.pendingMessage = msg;

        File f = null;

        // Only type 2 messages carry a file. The image is compressed to a temp file, and if
        // compression yields no path the original file is sent. path then stays null, so the
        // original file is never handed to SendMessageCallback for deletion.
        if (msg.getType() == 2) {
            path = FileUtil.compressImageToTemp(file);
            if (TextUtils.isEmpty(path)) {
                f = new File(file);
            } else {
                f = new File(path);
            }
        }

        IdateApi.getInstance().sendMessageWithFile(msg, f, new SendMessageCallback(this, msg, path));


    }

    private void fillSenderInfo(MessageInfo msg) {
        // The negated millisecond time gives a local message a negative id, -T for time T.
        // onLoopBackResult asks the server to delete only ids above 0.
        msg.setMsgId(-1 * System.currentTimeMillis());
        msg.setTime(System.currentTimeMillis());
        msg.setStatus(0);

        long uid = AccountManager.getInstance().getUserIdLong();
        int sex = AccountManager.getInstance().getSex();
        msg.setSender(uid);
        msg.setSex(sex);
        msg.setNick(AccountManager.getInstance().getNickname());
    }


    private ChatItemInfo buildChatItem(MessageInfo msg) {
        ChatItemInfo info = new ChatItemInfo();
        info.setMessage(msg);
        info.setAnotherUserInfo(anotherUser);
        info.setGroupInfo(group);

        return info;
    }

    private boolean isPrivateChat() {
        if (chatType == 0) {
            return group == null;
        }
        return MessageInfo.isPrivate(chatType);
    }

    public void loadMessages() {
        if (isPrivateChat()) {
            loadPrivateMessages();
        } else {
            loadGroupMessages();
        }
    }

    /**
     * 加载群聊消息
     */
    public void loadGroupMessages() {
        IdateApi.getInstance().getGroupMessageList(groupId, new GroupMessagesCallback(this));
    }

    /**
     * 加载私聊消息
     */
    public void loadPrivateMessages() {

        IdateApi.getInstance().getMessageList(anotherUid, new MessageSyncCallback(this));
    }


    /**
     * 注册事件回调
     */
    public void attach() {

        // The check avoids a second registration when attach runs again, which the event bus would
        // reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The presenter itself is the protocol callback, so it receives both chat-item results and
        // loopbacks.
        ProtocolManager.getInstance().addCallback(this);
        // In a private chat this reads anotherUser, so a private chat needs a non-null user at
        // construction.
        saveCurrentChatState();

        // 显示未读消息数
        if (view != null) {
            int count = ChatDbWriter.getUnreadCount();
            view.showUnreadCount(count);
        }
    }

    /**
     * Registration happens in attach, not here.
     */
    @Override
    public void onStart() {

    }

    /**
     * 解注册事件回调
     */
    @Override
    public void onStop() {
        ProtocolManager.getInstance().removeCallback(this);
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onChatItemsResult(int code, List<ChatItemInfo> data) {
        super.onChatItemsResult(code, data);

        // For each chat item from the other user, a read flag is set up to that item's message id.
        // Any other item only refreshes the unread count, once per such item.
        for (ChatItemInfo info : data) {
            if (info.getAnotherUserInfo().getUid() == anotherUid) {
                IdateApi.getInstance().setReadFlag(anotherUid, info.getMessage().getMsgId(), groupId, chatType, new NotifyEventCallback(this));
            } else {
                int count = ChatDbWriter.getUnreadCount();
                view.showUnreadCount(count);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CheckPocketHolder pair) {
        MessageUtil.dismissLoading();

        // A missing check pocket is logged and ignored. Loading has already been dismissed above.
        if (pair.getCheckPocket() == null) {
            PushLogger.log("SessionBroadcastPresenter", "  checkpocket is null");
            return;
        }

        // Only code 0 shows the pocket, and its pay content replaces pendingMessage, so a later
        // loopback type 3 resends that content.
        if (pair.getCheckPocket().getCode() == 0) {
            // open check pocket
            view.showCheckPocket(pair.getCheckPocket());
            pendingMessage = pair.getCheckPocket().getPayContent();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CodeValuePair pair) {

        if (pair.getCode() == 1228) {
        } else if (pair.getCode() == 1230) {
        } else if (pair.getCode() == 1229) {
        }
        // Every CodeValuePair, whatever its code, shows its text as an error and dismisses the
        // loading indicator.
        view.onError(pair.getText());
        MessageUtil.dismissLoading();
    }


    @Override
    public void onLoopBackResult(int code, LoopBack obj) {
        super.onLoopBackResult(code, obj);

        if (obj == null) {
            return;
        }

        // Type 4 carries a MessageInfo whose status picks the deletion. Status 1 deletes locally
        // and, for a private message with an id above 0, also on the server, flagging whether the
        // current user sent it. Status 2 deletes only locally. Type 3 resends pendingMessage with
        // no file.
        switch (obj.getType()) {
            case 4:
                MessageInfo msg = (MessageInfo) obj.getData();

                switch (msg.getStatus()) {
                    case 1:
                        MessageDao.deleteMessage(msg);
                        if (msg.isPrivate() && msg.getMsgId() > 0) {
                            boolean isSelf = msg.getSender() == AccountManager.getInstance().getUserIdLong();
                            IdateApi.getInstance().deleteMessage(msg.getMsgId(), (isSelf ? 1 : 0), new JsonResponseCallback(this));
                        }
                        break;
                    case 2:
                        MessageDao.deleteMessage(msg);
                        break;
                }


                break;
            case 3:

                sendMessage(pendingMessage, null);

                break;
        }
    }

    public void retryPending(String message) {
        if (pendingMessage != null) {

            // Asks the server to delete by the pending message's content; RefreshCallback handles
            // the reply.
            IdateApi.getInstance().deleteChatMessage(pendingMessage.getMsgContent(), new RefreshCallback(this));
        }
    }

    /**
     * 发送聊天消息
     *
     * @param text
     * @param profileUrl
     */
    public void sendChatMessage(
            String text, String profileUrl, int chatType) {
        // chatType is stored first, because buildMessage copies it and isPrivateChat uses it from
        // here on.
        this.chatType = chatType;
        MessageInfo msg = buildMessage(text, profileUrl);

        sendMessage(msg, null);
    }

    /**
     * 插入消息
     *
     * @param msg
     */
    public void saveMessage(MessageInfo msg) {
        MessageDao.insertMessage(msg);
        ChatDbWriter.saveChatItem(buildChatItem(msg));
    }

    /**
     * 生成messageinfo
     *
     * @param text
     * @param profile
     * @return
     */
    private MessageInfo buildMessage(String text, String profile) {
        MessageInfo message;
        message = new MessageInfo();
        // Text messages are built as type 20. The receiver is anotherUid, which is 0 in a chat
        // built without a user.
        message.setType(20);
        message.setMsgContent(text);
        message.setProfileUrl(profile);
        message.setChatType(chatType);
        message.setReceiver(anotherUid);
        return message;
    }

    /**
     * A group chat stores only its group id, under the same key the private chat uses for the user
     * id.
     */
    private void saveCurrentChatState() {
        if (isPrivateChat()) {
            MemoryDataCenter.getInstance().putValue("current_compare_crownid", Integer.valueOf(anotherUser.getCrownId()));
            MemoryDataCenter.getInstance().putValue("current_chat_other_profile", anotherUser.getPortraitUrl192());
            MemoryDataCenter.getInstance().putValue("current_chat_other_nick", anotherUser.getNick());
            MemoryDataCenter.getInstance().putValue("current_chat_userid", Long.valueOf(anotherUid));
        } else {
            MemoryDataCenter.getInstance().putValue("current_chat_userid", Long.valueOf(groupId));
        }
    }
}
