/*
 * Consumes a JSON array of pushed chat entries and turns each one into a ChatItemInfo. Each
 * entry's message content is read into ChatItemStringInfo and converted to typed objects. The
 * result is then routed by message type and extra fields to database saves, in-app callbacks,
 * broadcasts or notification text. Counters and summary strings build up across the whole batch,
 * so each summary category produces at most one notification after the loop; system and
 * friend-request notices are sent per item. The general chat notification also needs an unread
 * count, the push setting and a one-second same-sender throttle kept in static fields shared by
 * every instance.
 */
package com.netease.service.transactions;

import android.text.TextUtils;

import com.netease.common.task.Transaction;
import com.netease.engagement.chat.ChatController;
import com.netease.engagement.manager.AppBroadcastManager;
import com.netease.engagement.b.GiftImageLoader;
import com.netease.engagement.b.MemoryDataCenter;
import com.netease.engagement.pushMsg.PushNotifier;
import com.netease.service.app.UserSession;
import com.netease.service.db.account.AccountManager;
import com.netease.service.db.manager.ChatListDbManager;
import com.netease.service.db.manager.ChatNotifyInfo;
import com.netease.service.db.manager.MessageDbManager;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.AppBroadCastInfo;
import com.netease.service.protocol.meta.ChatItemInfo;
import com.netease.service.protocol.meta.ChatItemUserInfo;
import com.netease.service.protocol.meta.GroupInfo;
import com.netease.service.protocol.meta.LoopBack;
import com.netease.service.protocol.meta.MessageInfo;
import com.netease.service.protocol.meta.MsgExtra;
import com.netease.service.util.AccountUtil;
import com.netease.util.PDEEngine;

import java.util.ArrayList;

public class PushMsgTransaction extends Transaction {

    private String messageJson;
    /**
     * Static, so the throttle spans all transactions: it holds the time and sender of the last
     * chat push that isDuplicatePush let through.
     */
    private static volatile long lastPushTime = 0l;
    private static volatile long lastPushSender = 0l;

    /**
     * messageJson must be a JSON array string; each element needs a "message" object holding a
     * "content" string and an "alert" string whose JSON has a "body".
     */
    public PushMsgTransaction(String messageJson) {
        super(258);
        this.messageJson = messageJson;
    }

    @Override
    public void handlePushMessages() {
        // An empty or null payload produces no saves, notifications or notifyMessage call.
        if (TextUtils.isEmpty(messageJson)) {
            return;
        }
        com.google.gson.Gson g = new com.google.gson.Gson();
        com.google.gson.JsonParser parser = new com.google.gson.JsonParser();
        com.google.gson.JsonArray array = parser.parse(messageJson).getAsJsonArray();
        if (array == null) {
            return;
        }
        ArrayList<ChatItemInfo> pushChatItemArray = new ArrayList<ChatItemInfo>();
        ArrayList<AppBroadCastInfo> appBroadCastArr = new ArrayList<AppBroadCastInfo>();

        // Per-category summary state: the first item's content becomes the text, and from the
        // second item on it is replaced by a count phrase. For example, three assistant items give
        // nickNamesCount 3 and a text naming 3 messages.
        String latestChatNickNames = "";
        int nickNamesCount = 0;
        String latestDynamicNickName = "";
        int latestDynamicMsgCount = 0;
        String latestGiftNickName = "";
        int latestGiftMsgCount = 0;
        String latestFeedMsg = "";
        int latestFeedMsgCount = 0;
        int unreadMessageCount = 0;

        ChatItemInfo atChatItem = null;

        // -1 when nothing is stored, so no real uid matches it and every item is treated as not
        // being in the opened chat.
        long currentChatUserId = MemoryDataCenter.getInstance().getValue("current_chat_userid") != null ? (Long) MemoryDataCenter
                .getInstance().getValue("current_chat_userid") : -1;

        String myUIDStr = AccountManager.getInstance().getUidString();
        long myUID = 0;
        // With no account uid, myUID stays 0 and the own-message filter below compares against 0.
        if (!TextUtils.isEmpty(myUIDStr)) {
            myUID = Long.valueOf(myUIDStr);
        }
        try {
            String notifyText = "";
            ChatItemInfo chatItem = null;
            boolean hasAtMsg = false;
            int notifyMessageCount = 0;
            long lastMsgTime = 0l;
            long lastMsgSender = 0l;
            for (com.google.gson.JsonElement chatItemEntry : array) {
                com.google.gson.JsonElement messageRoot = chatItemEntry.getAsJsonObject().get("message");

                String msgContentStr = messageRoot.getAsJsonObject().get("content").getAsString();
                // Overwritten on each entry, so the aggregated chat notification uses the alert
                // body of the last entry in the array.
                notifyText = com.alibaba.fastjson.JSONObject.parseObject(messageRoot.getAsJsonObject().get("alert").getAsString()).getString("body");

                ChatItemStringInfo chatItemStringInfo = g.fromJson(msgContentStr, ChatItemStringInfo.class);

                // Entries whose content does not parse are skipped without affecting any counter.
                if (chatItemStringInfo == null) {
                    continue;
                }

                chatItem = new ChatItemInfo();
                chatItem.notReadCount = chatItemStringInfo.notReadCount;
                chatItem.notReadGiftValue = chatItemStringInfo.notReadGiftValue;
                chatItem.closePush = chatItemStringInfo.closePush;

                // The raw JSON elements are converted in a second pass into the typed user,
                // message and group objects.
                chatItem.anotherUserInfo = g.fromJson(chatItemStringInfo.anotherUserInfo, ChatItemUserInfo.class);
                chatItem.message = g.fromJson(chatItemStringInfo.message, MessageInfo.class);
                chatItem.groupInfo = g.fromJson(chatItemStringInfo.groupInfo, GroupInfo.class);
                MsgExtra msgExtra = null;

                // Entries without anotherUserInfo are ignored completely; nothing is saved,
                // counted or collected for them.
                if (chatItem.anotherUserInfo != null) {
                    if (chatItem.message == null) {
                        continue;
                    }
                    // Drops items whose other user is the logged-in account.
                    if (chatItem.anotherUserInfo.uid == myUID) {
                        continue;
                    }
                
                    // Copies the other user's profile onto the message so that stored messages
                    // carry sex, nick, avatar and VIP flag, and marks the status as 1.
                    chatItem.message.sex = chatItem.anotherUserInfo.sex;
                    chatItem.message.nick = chatItem.anotherUserInfo.nick;
                    chatItem.message.avatar = chatItem.anotherUserInfo.portraitUrl192;
                    chatItem.message.isVip = chatItem.anotherUserInfo.isVip;
                    chatItem.message.status = 1;

                    if (chatItem.message.type == 13) {
                        chatItem.notReadCount = 1;
                    }

                    // With ver > 0, types 0 and 6 go through PDEEngine.decode. Older messages do so
                    // only for fire messages of type 0.
                    if (chatItem.message.ver > 0) {
                        switch (chatItem.message.type) {
                        case 0:
                        case 6:
                            chatItem.message.msgContent = PDEEngine.decode(chatItem.message.msgContent);
                            break;
                        default:
                            break;
                        }
                    } else {
                        if (chatItem.message.isFireMsg()) {
                            if (chatItem.message.type == 0) {
                                chatItem.message.msgContent = PDEEngine.decode(chatItem.message.msgContent);
                            }

                        }
                    }

                    // The extra is parsed from its string form. msgExtra stays null when there is
                    // no extra, so code further down must check it before use.
                    if (chatItem.message.extra != null) {
                        msgExtra = MsgExtra.toMsgExtra(chatItem.message.extra.toString());
                    }

                    switch (chatItem.message.type) {
                    case 6:
                        // A type 6 item without an extra is skipped with continue, which also
                        // skips the last-time and last-sender update below. Because of this, the
                        // nested cases can use msgExtra without a null check.
                        if (msgExtra == null) {
                            continue;
                        }
                        switch (msgExtra.extraType) {
                        case 0:
                            switch (msgExtra.sysMsgType) {
                            case 8:
                                // System notice shown only when that user's chat is not open; the
                                // item is still saved and collected either way.
                                if (currentChatUserId != chatItem.anotherUserInfo.uid) {
                                    PushNotifier
                                            .getInstance(UserSession.getContext())
                                            .notifySysMessage(chatItem.message.msgContent, msgExtra);
                                }
                                saveChatItem(chatItem, true);

                                pushChatItemArray.add(chatItem);
                                break;
                            case 12:

                                // When the requester's chat is open, no notification is shown and
                                // the item is only collected; it is not saved in either case.
                                if (currentChatUserId != chatItem.anotherUserInfo.uid) {
                                    PushNotifier
                                            .getInstance(UserSession.getContext())
                                            .notifyFriendRequest(chatItem.anotherUserInfo);
                                } else {
                                    pushChatItemArray.add(chatItem);
                                }

                                break;
                            case 13:
                                // Looks up the stored message by msgId and chatType. If its
                                // receiver's chat is open, the controller is told so it can
                                // refresh; otherwise the change goes straight to the database. The
                                // item is not collected.
                                MessageInfo matchedMessage = MessageDbManager.getMessage(myUID,
                                        chatItem.message.msgId, chatItem.message.chatType);
                                if (matchedMessage != null) {
                                    if (currentChatUserId == matchedMessage.receiver) {
                                        ChatController.onMessageChanged(matchedMessage);
                                    } else {
                                        MessageDbManager.applyMessageChange(matchedMessage);
                                    }
                                }
                                break;
                            default:
                                saveChatItem(chatItem, true);
                                pushChatItemArray.add(chatItem);
                                // 判断是否是否应该显示新消息推送
                                if (!chatItem.closePush) {
                                    if (nickNamesCount == 0) {
                                        latestChatNickNames = chatItem.message.msgContent;
                                        nickNamesCount++;
                                    } else {
                                        nickNamesCount++;
                                        latestChatNickNames = "你有" + (nickNamesCount) + "条美聊小蜜消息";
                                    }
                                }
                                break;
                            }
                            break;
                        case 4:
                            // The at-mention check takes precedence: a later mention replaces
                            // atChatItem, so only the last one is shown after the loop.
                            // Non-mentions only count toward the reward summary.
                            if (checkAtMention(msgExtra, chatItem)) {
                                atChatItem = chatItem;
                            } else if (!chatItem.closePush && isNotifiableExtra(msgExtra)) {
                                if (latestGiftMsgCount == 0) {
                                    latestGiftMsgCount++;
                                    latestGiftNickName = chatItem.message.msgContent;
                                } else {
                                    latestGiftMsgCount++;
                                    latestGiftNickName = "你有" + latestGiftMsgCount + "条悬赏消息";
                                }
                            }
                            // Saved without flushing the message into the message table.
                            saveChatItem(chatItem, false);
                            pushChatItemArray.add(chatItem);
                            break;
                        case 7:
                            saveChatItem(chatItem, false);
                            pushChatItemArray.add(chatItem);
                            // 判断是否是否应该显示新消息推送
                            if (!chatItem.closePush) {
                                // Only extras accepted by isNotifiableExtra add to the dynamic
                                // summary; every type 7 item is still saved and collected.
                                if (isNotifiableExtra(msgExtra)) {
                                    if (latestDynamicMsgCount == 0) {
                                        latestDynamicNickName = chatItem.message.msgContent;
                                        latestDynamicMsgCount++;
                                    } else {
                                        latestDynamicMsgCount++;
                                        latestDynamicNickName = "你有" + latestDynamicMsgCount + "条动态消息";
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                        }
                        break;
                    case 10:
                        // 无需处理
                        break;
                    case 16:

                        AppBroadCastInfo appBroadCastInfo = new AppBroadCastInfo();
                        // Broadcast items are not saved or collected; they are gathered and passed
                        // to AppBroadcastManager once after the loop.
                        appBroadCastInfo.setData(chatItem.message.sender, chatItem.message.msgContent, chatItem.message.time);
                        appBroadCastInfo.type = chatItem.message.broadcastType;
                        appBroadCastArr.add(appBroadCastInfo);

                        break;
                    case 18:
                        // The content is forwarded as a loopback of type 27 through
                        // ProtocolManager; nothing is stored.
                        LoopBack loopBack = new LoopBack();
                        loopBack.mType = 27;
                        loopBack.mData = chatItem.message.msgContent;
                        ProtocolManager.getInstance().sendLoopBack(loopBack);
                        break;
                    case 19:
                        // Saved with the message flushed, collected, and counted toward the single
                        // feed notification.
                        saveChatItem(chatItem, true);

                        pushChatItemArray.add(chatItem);
                        // 判断是否是否应该显示新消息推送
                        if (!chatItem.closePush) {
                            if (latestFeedMsgCount == 0) {
                                latestFeedMsg = chatItem.message.msgContent;
                                latestFeedMsgCount++;
                            } else {
                                latestFeedMsgCount++;
                                latestFeedMsg = "你有" + latestFeedMsgCount + "条动态消息";
                            }
                        }
                        break;
                    default:
                        // notifyMessageCount counts items outside the opened chat; the chat
                        // notification below needs it to be above zero.
                        if (currentChatUserId != chatItem.anotherUserInfo.uid) {
                            notifyMessageCount++;
                        }

                        // Type 9 updates the stored message in place and then falls into the
                        // generic else branch below.
                        if (chatItem.message.type == 9) {
                            MessageDbManager.updateMessage(chatItem.message);
                        }

                        if (chatItem.message.type == 12) {
                            saveChatItem(chatItem, true);
                            unreadMessageCount++;
                            if (msgExtra != null) {
                                switch (msgExtra.extraType) {
                                case 9:
                                    // For extraType 9, the listed special gifts are preloaded on
                                    // arrival.
                                    GiftImageLoader.preloadSpecialGifts(msgExtra.specialGifts);
                                    break;
                                default:
                                    break;
                                }
                            }
                        } else if (chatItem.message.type == 13) {
                            saveChatItem(chatItem, false);
                            unreadMessageCount++;
                        } else if (chatItem.message.type == 20) {
                            saveChatItem(chatItem, true);
                            // Resets the batch count to zero. A type 20 item therefore suppresses
                            // the chat notification unless a later item outside the opened chat
                            // raises the count again.
                            notifyMessageCount = 0;
                        } else {
                            // 标记at消息
                            checkAtUser(chatItem, currentChatUserId);
                            if (chatItem.hasAtMsg) {
                                hasAtMsg = true;
                                // At-messages count as unread regardless of group do-not-disturb.
                                unreadMessageCount++;
                                saveChatItem(chatItem, true);
                            } else {
                                // Adds 1 for private chats or for groups whose stored dnd is 0.
                                // For example, a group item with dnd 1 adds 0, so it alone cannot
                                // trigger the chat notification.
                                unreadMessageCount += (saveChatItemAndCountUnread(chatItem, true, true));
                            }

                        }

                        pushChatItemArray.add(chatItem);
                        break;
                    }

                    // Records the time and sender of the last processed item for the throttle
                    // check after the loop.
                    if (chatItem != null) {
                        lastMsgTime = chatItem.message.time;
                        lastMsgSender = chatItem.message.sender;
                    }
                }
            }

            if (unreadMessageCount > 0) {
                // 判断是否应该显示push
                boolean showPush = isDuplicatePush(lastMsgTime, lastMsgSender);

                // 需要给出推送， 判断是否禁止push
                if (showPush && AccountUtil.isPushEnabled(UserSession.getContext()) && (notifyMessageCount > 0)) {
                    ChatNotifyInfo notification = null;
                    // Uses notify info for the open chat when a positive uid is stored, otherwise
                    // the entry stored under 0.
                    if (currentChatUserId > 0) {
                        notification = ChatListDbManager.getNotifyInfo(currentChatUserId);
                    } else {
                        notification = ChatListDbManager.getNotifyInfo(0L);
                    }
                    if (notification != null) {
                        // When any at-message is in the batch, only the last collected item is
                        // notified. Otherwise one aggregated notification shows the stored counts
                        // and the last alert body.
                        if (hasAtMsg && pushChatItemArray.size() > 0) {
                            notifyChatItem(currentChatUserId, pushChatItemArray.get(pushChatItemArray.size() - 1));
                        } else {
                            PushNotifier
                                    .getInstance(UserSession.getContext())
                                    .notifyChatMessages(notification.chatCount, notification.unreadCount,
                                            notification.senderId, notification.senderNick, notification.avatarUrl,
                                            notification.sex, notifyText);
                        }

                    }
                }
            }
            // Each summary category produces at most one notification per batch, using its final
            // text.
            if (latestDynamicMsgCount > 0) {
                PushNotifier.getInstance(UserSession.getContext()).notifyDynamic(latestDynamicNickName);
            }

            if (latestGiftMsgCount > 0) {
                PushNotifier.getInstance(UserSession.getContext()).notifyReward(latestGiftNickName);
            }

            if (atChatItem != null) {
                PushNotifier.getInstance(UserSession.getContext()).notifyExtraChatItem(atChatItem);
            }
            if (nickNamesCount > 0) {
                PushNotifier.getInstance(UserSession.getContext()).notifyAssistant(latestChatNickNames);
            }
            if (latestFeedMsgCount > 0) {
                PushNotifier.getInstance(UserSession.getContext()).notifyFeed(latestFeedMsg);
            }
            if (appBroadCastArr.size() > 0) {
                AppBroadcastManager.handleBroadcasts(appBroadCastArr);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (pushChatItemArray != null && pushChatItemArray.size() > 0) {
            // Hands all collected items to listeners in one call, in arrival order.
            notifyMessage(4096, pushChatItemArray);
        }

    }

    /**
     * Returns false, changing nothing, when the message is less than 1000 ms after the last shown
     * push and from the same sender; otherwise it stores this time and sender and returns true.
     * For example, with last push 5000 and the same sender, a message at 5600 gives 600, so false;
     * one at 6200 gives 1200, so true, and lastPushTime becomes 6200.
     */
    private boolean isDuplicatePush(long msgTimestamp, long msgSender) {
        if (msgTimestamp - lastPushTime < 1000l) {
            if (lastPushSender == msgSender) {
                return false;
            }
        }

        lastPushTime = msgTimestamp;
        lastPushSender = msgSender;
        return true;
    }

    /**
     * Sets the item's flag for subType 13 or 14 and returns the flag, so a flag already true also
     * counts as a mention. msgExtra must not be null.
     */
    private boolean checkAtMention(MsgExtra msgExtra, ChatItemInfo chatItem) {
        boolean isAtMention = false;
        switch (msgExtra.subType) {
        case 13:
            isAtMention = true;
            break;
        case 14:
            isAtMention = true;
            break;
        default:
            isAtMention = false;
        }

        if (isAtMention) {
            chatItem.hasAtMsg = true;
        }
        return chatItem.hasAtMsg;
    }

    /**
     * Marks the item as an at-message only when its chat is not the one open and the current
     * account's uid appears in atUserList. The flag is never cleared here.
     */
    private void checkAtUser(ChatItemInfo chatItem, long currentOpenedUid) {
        long atUserList[];
        // Private chats are matched by sender and group chats by group id; a non-private item
        // needs groupInfo here.
        if (MessageInfo.isPrivate(chatItem.message.chatType)) {
            if (currentOpenedUid == chatItem.message.sender) {
                return;
            }
        } else {
            if (currentOpenedUid == chatItem.groupInfo.id) {
                return;
            }
        }

        atUserList = chatItem.message.atUserList;

        if (atUserList == null || atUserList.length == 0) {
            return;
        }

        long myUID = AccountManager.getInstance().getUid();

        boolean hasAtMsg = false;

        for (int i = 0; i < atUserList.length; i++) {
            if (myUID == atUserList[i]) {
                hasAtMsg = true;
                break;
            }
        }

        if (hasAtMsg) {
            chatItem.hasAtMsg = true;
        }
    }

    /**
     * Uses the extra-aware notifier when the message extra parses into a MsgExtra, otherwise the
     * plain chat notifier.
     */
    private void notifyChatItem(long currentOpenedUid, ChatItemInfo chatItem) {

        boolean hasExtra = false;
        if (chatItem.message.extra != null) {
            MsgExtra msgExtra = MsgExtra.toMsgExtra(chatItem.message.extra.toString());

            hasExtra = msgExtra != null;
        }

        if (hasExtra) {
            PushNotifier
                    .getInstance(UserSession.getContext())
                    .notifyExtraChatItem(chatItem);
        } else {
            PushNotifier
                    .getInstance(UserSession.getContext())
                    .notifyChatItem(chatItem);
        }

    }

    /**
     * Same save path without adding an unread count for groups; private items still return 1.
     */
    private int saveChatItem(ChatItemInfo chatItem, boolean flushMsg) {

        return saveChatItemAndCountUnread(chatItem, flushMsg, false);
    }

    /**
     * Saves the item to the chat list and, when flushMsg is set, also saves its message. The
     * return value is the unread increment: 1 for private chats, 1 for groups only when isAddMsg
     * is set and dnd is 0, otherwise 0.
     */
    private int saveChatItemAndCountUnread(ChatItemInfo chatItem, boolean flushMsg, boolean isAddMsg) {
        int isUnread = 0;

        if (!chatItem.message.isPrivate()) {
            // 先拿情况，存数据库，往外抛
            // 1.看看本地有没有ChatItem
            // 2.如果有，count + 1
            ChatItemInfo localChatItemInfo = ChatListDbManager.getChatItem(0, chatItem.groupInfo.id, chatItem.message.chatType);
            if (localChatItemInfo != null) {
                chatItem.notReadCount = localChatItemInfo.notReadCount + 1;
                chatItem.groupInfo.hasStared = localChatItemInfo.groupInfo.hasStared;
                chatItem.groupInfo.dnd = localChatItemInfo.groupInfo.dnd;
            }
        }
        ChatListDbManager.saveChatItem(chatItem);

        if (flushMsg) {
            MessageDbManager.saveMessage(chatItem.message);
        }

        // Reads dnd after the merge above, so the locally stored setting decides the count.
        if (isAddMsg && (chatItem.message.isPrivate() || (chatItem.groupInfo.dnd == 0))) {
            isUnread = 1;
        }

        if (chatItem.message.isPrivate()) {
            isUnread = 1;
        }

        return isUnread;
    }

    private boolean isNotifiableExtra(MsgExtra msgExtra) {
        // True only for extraType 4 with subType 3, 4, 5, 6, 10, 12, 13 or 14, or for extraType 7
        // with subType 3. For example, extraType 7 with subType 4 gives false.
        switch (msgExtra.extraType) {
        case 4:
            switch (msgExtra.subType) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 10:
            case 12:
            case 13:
            case 14:
                return true;
            }
            return false;
        case 7:
            switch (msgExtra.subType) {
            case 3:
                return true;
            }
            return false;
        }

        return false;
    }
}
