/*
 * Keeps the conversation list in the lastMsg table behind MsgDbProvider, with one row per
 * conversation keyed by anotherId and mChatType. Reads go through queryItems, which turns each
 * cursor row into a ChatItemInfo. Writes build ContentValues from a ChatItemInfo or a MessageInfo
 * and pass them to upsert, which updates the matching row and inserts only when none matched, so
 * columns the values leave out keep what is stored. Every statement uses one lazily created
 * provider shared by all the static methods. Many public methods are alternate names that forward
 * to one implementation, such as getChatItem, getAllChats, markSessionRead and deleteChatItem.
 */
package com.netease.service.db.account;

import static com.netease.service.db.LastMsgContract.LAST_MSG_URI;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.netease.idate.common.CommonUrls;
import com.netease.service.db.MsgDbProvider;
import com.netease.service.protocol.meta.ChatItemInfo;
import com.netease.service.protocol.meta.ChatItemUserInfo;
import com.netease.service.protocol.meta.ChatSortKeyValue;
import com.netease.service.protocol.meta.GroupInfo;
import com.netease.service.protocol.meta.MessageInfo;
import com.netease.service.protocol.meta.SmallPortraitInfo;
import com.netease.util.PDEEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation list: one lastMsg row per conversation (anotherId, mChatType), holding the
 * last message, the unread count and the other user's or the group's details, in the columns
 * that ChatItemInfo.getChatItemInfo reads back. anotherId is the other user's id for a private
 * chat and the group id for a group chat.
 */
public class ChatDbWriter {

    /**
     * Shared by every method of the class and created on first use by getProvider.
     */
    private static MsgDbProvider provider;

    /**
     * synchronized so that two threads calling it for the first time at once cannot each create a
     * provider.
     */
    private static synchronized MsgDbProvider getProvider() {
        if (provider == null) {
            provider = new MsgDbProvider();
        }
        return provider;
    }

    /**
     * Builds the selection for one conversation row. A private chat type keys by anotherId and any
     * other type by groupId, so the unused id is ignored. For example, a group chat with anotherId
     * 7 and groupId 30 selects anotherId=30.
     */
    private static WhereClause conversation(long anotherId, long groupId, int chatType) {
        long id = MessageInfo.isPrivate(chatType) ? anotherId : groupId;
        return new WhereClause("anotherId=? AND mChatType=?",
                new String[] {String.valueOf(id), String.valueOf(chatType)});
    }

    // ---- reading ----

    private static List<ChatItemInfo> queryItems(String selection, String[] args, String order) {
        List<ChatItemInfo> items = new ArrayList<ChatItemInfo>();
        // A null projection returns every column, which ChatItemInfo.getChatItemInfo reads from. A
        // null cursor leaves the list empty.
        Cursor c = getProvider().query(LAST_MSG_URI, null, selection, args, order);
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    items.add(ChatItemInfo.getChatItemInfo(c));
                }
            } finally {
                // Closed in finally so that a failing row read does not leak the cursor.
                c.close();
            }
        }
        return items;
    }

    /** The conversation's item, or null when the list does not hold it. */
    public static ChatItemInfo getChatItem(long anotherId, long groupId, int chatType) {
        WhereClause w = conversation(anotherId, groupId, chatType);
        List<ChatItemInfo> items = queryItems(w.selection, w.selectionArgs, null);
        // When more than one row matches, the first row the query returned wins.
        return items.isEmpty() ? null : items.get(0);
    }

    public static ChatItemInfo findChatItem(long anotherId, long groupId, int chatType) {
        return getChatItem(anotherId, groupId, chatType);
    }

    public static ChatItemInfo queryChatItem(long anotherId, long groupId, int chatType) {
        return getChatItem(anotherId, groupId, chatType);
    }

    /** Whether this message is the last message of a conversation in the list. */
    public static boolean exists(long sender, long msgId, int chatType) {
        // Only rows of the list are searched, so a message that is no longer the last of its
        // conversation gives false.
        Cursor c = getProvider().query(LAST_MSG_URI, new String[] {"_id"},
                "fromId=? AND msgId=? AND mChatType=?",
                new String[] {String.valueOf(sender), String.valueOf(msgId), String.valueOf(chatType)}, null);
        if (c == null) {
            return false;
        }
        try {
            return c.getCount() > 0;
        } finally {
            c.close();
        }
    }

    /** Unread messages over all conversations. */
    public static int getUnreadCount() {
        // The sum is computed in SQL over the whole table in a single aggregate row.
        Cursor c = getProvider().query(LAST_MSG_URI, new String[] {"SUM(unreadNum)"}, null, null, null);
        if (c == null) {
            return 0;
        }
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    public static int getTotalUnreadCount() {
        return getUnreadCount();
    }

    /** The ids of the users in the private conversations, latest first. */
    public static long[] getChatIds() {
        List<ChatItemInfo> items = privateChats();
        long[] ids = new long[items.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = items.get(i).getAnotherUserInfo().getUid();
        }
        return ids;
    }

    private static List<ChatItemInfo> privateChats() {
        // Reads rows with mChatType 0, newest time first. This order is what makes getChatIds and
        // getAllChats list the latest first.
        return queryItems("mChatType=?", new String[] {"0"}, "time DESC");
    }

    /** The users of the private conversations, latest first. */
    public static List<SmallPortraitInfo> getAllChats() {
        List<SmallPortraitInfo> users = new ArrayList<SmallPortraitInfo>();
        for (ChatItemInfo item : privateChats()) {
            // Each user is wrapped in a new SmallPortraitInfo, so the list is built fresh on every
            // call.
            users.add(new SmallPortraitInfo(item.getAnotherUserInfo()));
        }
        return users;
    }

    public static List<SmallPortraitInfo> getChatFriends() {
        return getAllChats();
    }

    public static List<SmallPortraitInfo> getAllContacts() {
        return getAllChats();
    }

    public static List<SmallPortraitInfo> queryFriends() {
        return getAllChats();
    }

    public static List<SmallPortraitInfo> getContacts() {
        return getAllChats();
    }

    /**
     * What a new-message notification tells: the latest unread conversation other than the open
     * one (openUid, 0 for none), the unread messages and the number of unread conversations; null
     * when nothing is unread.
     */
    public static ChatRecord getChatRecord(long openUid) {
        // The NOT clause drops only the private row whose anotherId is openUid, so an unread group
        // whose id equals openUid stays. Example: unread counts 2 (uid 5, newest), 1 (group 9) and
        // 4 (uid 8) with openUid 8 give item uid 5, unreadCount 3 and itemType 2.
        List<ChatItemInfo> unread = queryItems("unreadNum>0 AND NOT (anotherId=? AND mChatType=0)",
                new String[] {String.valueOf(openUid)}, "time DESC");
        if (unread.isEmpty()) {
            return null;
        }
        ChatRecord record = new ChatRecord();
        record.item = unread.get(0);
        for (ChatItemInfo item : unread) {
            record.unreadCount += item.getNotReadCount();
        }
        record.itemType = unread.size();
        // text is null when the latest unread item has no message.
        record.text = record.item.getMessage() != null ? record.item.getMessage().getMsgContent() : null;
        return record;
    }

    // ---- writing ----

    private static void putMessage(ContentValues cv, MessageInfo msg) {
        // Shared by both write paths, so a row written from a MessageInfo and one written from a
        // ChatItemInfo keep the message in the same columns.
        cv.put("fromId", msg.getSender());
        cv.put("msgId", msg.getMsgId());
        cv.put("type", msg.getType());
        // Content is stored through PDEEngine.encode. When the message has no content the column
        // is left out, so an update keeps the stored content.
        if (msg.getMsgContent() != null) {
            cv.put("content", PDEEngine.encode(msg.getMsgContent()));
        }
        cv.put("status", msg.getStatus());
        cv.put("time", msg.getTime());
        cv.put("mediaUrl", msg.getMediaUrl());
        cv.put("duration", msg.getDuration());
        cv.put("extraId", msg.getExtraId());
        // When the message has no extraString, this fills it from extra, so the message object
        // itself changes and later reads of it see the string.
        if (msg.getExtraString() == null && msg.getExtra() != null) {
            msg.setExtraString(msg.getExtra().toString());
        }
        cv.put("extra", msg.getExtraString());
        cv.put("usercp", msg.getUsercp());
        cv.put("attach", msg.getAttach());
        cv.put("reserved3", msg.getReserved3());
        cv.put("mChatType", msg.getChatType());
    }

    /**
     * Returns null, so that nothing is written, when a private item has no user info or a group
     * item has no group info.
     */
    private static ContentValues toContentValues(ChatItemInfo item) {
        ContentValues cv = new ContentValues();
        MessageInfo msg = item.getMessage();
        putMessage(cv, msg);
        cv.put("unreadNum", item.getNotReadCount());
        cv.put("isAtMsg", item.isHasAtMsg() ? 1 : 0);
        // reserved1 holds the unread gift value as text; readValues resets it to "0".
        cv.put("reserved1", String.valueOf(item.getNotReadGiftValue()));
        cv.put("gDraft", item.getDraft());
        ChatItemUserInfo user = item.getAnotherUserInfo();
        // For private chats anotherId is the other user's uid. For groups it is the group id, and
        // nick and avatar then hold the item's user, if it has one.
        if (msg.isPrivate()) {
            if (user == null) {
                return null;
            }
            cv.put("anotherId", user.getUid());
            cv.put("nick", user.getNick());
            cv.put("avatar", user.getPortraitUrl192());
            cv.put("isVip", user.isVip() ? 1 : 0);
            cv.put("isNew", user.isNew ? 1 : 0);
            cv.put("crownId", user.getCrownId());
            cv.put("string1", String.valueOf(user.isHasVideoAuth()));
            cv.put("reserved4", user.getSex());
            // For small uids the push flag is the item's closePush as "true" or "false". For other
            // users it is their dnd value when that is set; otherwise the column keeps its stored
            // value.
            if (CommonUrls.isSmallValue(user.getUid())) {
                cv.put("reserved2", String.valueOf(item.isClosePush()));
            } else if (user.getDnd() != null) {
                cv.put("reserved2", String.valueOf(user.getDnd()));
            }
        } else {
            GroupInfo group = item.getGroupInfo();
            if (group == null) {
                return null;
            }
            cv.put("anotherId", group.getId());
            cv.put("gName", group.getName());
            cv.put("gAvatar", group.getPortraitUrl192());
            cv.put("gLevel", group.getGroupLevel());
            cv.put("gHasStar", group.getHasStared());
            // For groups, reserved2 is "true" only when dnd is 1.
            cv.put("reserved2", String.valueOf(group.getDnd() == 1));
            if (user != null) {
                cv.put("nick", user.getNick());
                cv.put("avatar", user.getPortraitUrl192());
            }
        }
        return cv;
    }

    /**
     * The key is read from the values themselves, so cv must carry anotherId and mChatType. The
     * update runs first and an insert follows only when no row matched. An existing row therefore
     * keeps every column cv leaves out, such as the star mark and the sort values.
     */
    private static void upsert(ContentValues cv) {
        String[] args = {cv.getAsString("anotherId"), cv.getAsString("mChatType")};
        if (getProvider().update(LAST_MSG_URI, cv, "anotherId=? AND mChatType=?", args) == 0) {
            getProvider().insert(LAST_MSG_URI, cv);
        }
    }

    /**
     * Writes the conversation's row, creating it when the list does not hold it yet. Columns the
     * item does not carry (such as the star mark) keep their stored values.
     */
    public static void saveChatItem(ChatItemInfo item) {
        // Items without a message are skipped, because every set of columns starts from the
        // message.
        if (item == null || item.getMessage() == null) {
            return;
        }
        ContentValues cv = toContentValues(item);
        if (cv != null) {
            upsert(cv);
        }
    }

    public static void saveChatItemInfo(ChatItemInfo item) {
        saveChatItem(item);
    }

    public static void updateChatItem(ChatItemInfo item) {
        saveChatItem(item);
    }

    public static void saveChatList(List<ChatItemInfo> items) {
        // items must not be null. The saves run inside one transaction on the helper's writable
        // database. If a save throws, setTransactionSuccessful is skipped and endTransaction rolls
        // the transaction back.
        SQLiteDatabase db = getProvider().getHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            for (ChatItemInfo item : items) {
                saveChatItem(item);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Makes this message the last message of its conversation; a private message belongs to the
     * user other than the signed-in one.
     */
    public static void updateChatList(MessageInfo msg) {
        if (msg == null) {
            return;
        }
        ContentValues cv = new ContentValues();
        putMessage(cv, msg);
        // Example with signed-in user 5: a private message from 7 to 5 and one from 5 to 7 both
        // key the row with anotherId 7. Non-private messages keep their receiver as the key.
        long anotherId = msg.getReceiver();
        if (msg.isPrivate() && msg.getReceiver() == AccountManager.getInstance().getUserIdLong()) {
            anotherId = msg.getSender();
        }
        cv.put("anotherId", anotherId);
        // Only the message columns and anotherId are written. An existing row keeps its unread
        // count, draft and peer details, while a new row gets none of them.
        upsert(cv);
    }

    public static void save(MessageInfo msg) {
        updateChatList(msg);
    }

    /** Marks every message of the conversation read. */
    public static void markSessionRead(long anotherId, long groupId, int chatType) {
        WhereClause w = conversation(anotherId, groupId, chatType);
        getProvider().update(LAST_MSG_URI, readValues(), w.selection, w.selectionArgs);
    }

    /**
     * Resets the three columns toContentValues writes from the item's unread state: the count, the
     * at-mark and the gift value.
     */
    private static ContentValues readValues() {
        ContentValues cv = new ContentValues();
        cv.put("unreadNum", 0);
        cv.put("isAtMsg", 0);
        cv.put("reserved1", "0");
        return cv;
    }

    public static void updateSession(long anotherId, long groupId, int chatType) {
        markSessionRead(anotherId, groupId, chatType);
    }

    public static void updateChatState(long anotherId, long groupId, int chatType) {
        markSessionRead(anotherId, groupId, chatType);
    }

    public static void updateStatus(long anotherId, long groupId, int chatType) {
        markSessionRead(anotherId, groupId, chatType);
    }

    public static void updateNotifyRecord(long anotherId, long groupId, int chatType) {
        markSessionRead(anotherId, groupId, chatType);
    }

    public static void markAllRead() {
        // With no selection, every row in the table is cleared.
        getProvider().update(LAST_MSG_URI, readValues(), null, null);
    }

    public static void deleteChatItem(long anotherId, long groupId, int chatType) {
        WhereClause w = conversation(anotherId, groupId, chatType);
        // Removes the row of the conversation from the list.
        getProvider().delete(LAST_MSG_URI, w.selection, w.selectionArgs);
    }

    public static void deleteConversation(long anotherId, long groupId, int chatType) {
        deleteChatItem(anotherId, groupId, chatType);
    }

    public static void cleanRecords(long anotherId, long groupId, int chatType) {
        deleteChatItem(anotherId, groupId, chatType);
    }

    /** Turns the pushes of the private chat with uid on or off. */
    public static void setPushEnabled(long uid, boolean enabled) {
        ContentValues cv = new ContentValues();
        // The two id ranges use different encodings in reserved2. For a small uid, enabled true
        // stores "false" (push not closed). For other uids, enabled true stores "0" and false
        // stores "1".
        if (CommonUrls.isSmallValue(uid)) {
            cv.put("reserved2", String.valueOf(!enabled));
        } else {
            cv.put("reserved2", enabled ? "0" : "1");
        }
        // Keys by the uid with chat type 0, the type privateChats reads.
        WhereClause w = conversation(uid, 0, 0);
        getProvider().update(LAST_MSG_URI, cv, w.selection, w.selectionArgs);
    }

    /** Stores the star mark of the conversation (1 starred, 0 not). */
    public static void updateStarState(long anotherId, long groupId, int chatType, int star) {
        ContentValues cv = new ContentValues();
        // Private rows keep the star in interger1 and group rows in gHasStar. upsert never writes
        // interger1, so a private star survives later saves of the item.
        cv.put(MessageInfo.isPrivate(chatType) ? "interger1" : "gHasStar", star);
        WhereClause w = conversation(anotherId, groupId, chatType);
        getProvider().update(LAST_MSG_URI, cv, w.selection, w.selectionArgs);
    }

    /** Stores the server's sort values of the private chats: by wealth (rich) or by intimacy. */
    public static void applySortList(ChatSortKeyValue[] values, boolean rich) {
        if (values == null) {
            return;
        }
        for (ChatSortKeyValue value : values) {
            ContentValues cv = new ContentValues();
            // Writes one column per call, rich or intimacy, and leaves the other sort value as
            // stored.
            cv.put(rich ? "rich" : "intimacy", value.getSorVvalue());
            WhereClause w = conversation(value.getUid(), 0, 0);
            // This is a plain update, so uids without a row match nothing and no row is inserted.
            getProvider().update(LAST_MSG_URI, cv, w.selection, w.selectionArgs);
        }
    }
}
