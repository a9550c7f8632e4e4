/*
 * Models one entry of a chat list: unread counts, flags, the last message, the other party's user
 * info and, for group chats, group info, plus a draft and a biLogType. getChatItemInfo maps the
 * cursor's current row into a new instance. It builds the MessageInfo first, because that
 * message's isPrivate result decides which column fills the other user's uid. It also decides
 * whether reserved2 is read as a push flag, a user dnd value or a group dnd value. For private
 * rows groupInfo stays null, and biLogType is never set from the cursor, so it stays 0 until
 * setBiLogType is called.
 */
package com.netease.service.protocol.meta;

import android.database.Cursor;

import com.netease.common.log.FileLog;
import com.netease.idate.common.CommonUrls;

import java.io.Serializable;

public class ChatItemInfo implements Serializable {
    private int notReadCount;// 未读条数
    private boolean hasAtMsg;// 是否有@消息
    private int notReadGiftValue;// 未读礼物价值
    private boolean closePush;// 是否关闭推送
    private MessageInfo message;// 最后一次消息
    private ChatItemUserInfo anotherUserInfo;// 对方用户信息
    private GroupInfo groupInfo;// 群信息
    private String draft;
    private int biLogType;

    /**
     * Reads only the cursor's current row and does not move it, so the caller must position the
     * cursor first. Parse failures in reserved1, string1 and reserved2 are logged and skipped. A
     * non-numeric or null anotherId or fromId, however, makes Long.parseLong throw
     * NumberFormatException out of this method.
     */
    public static ChatItemInfo getChatItemInfo(Cursor cursor) {
        ChatItemInfo chatItemInfo = new ChatItemInfo();
        chatItemInfo.setHasAtMsg(cursor.getInt(cursor
                .getColumnIndex("isAtMsg")) == 1);
        chatItemInfo.setNotReadCount(cursor.getInt(cursor
                .getColumnIndex("unreadNum")));
        chatItemInfo.setDraft(cursor.getString(cursor.getColumnIndex("gDraft")));

        // reserved1 carries the unread gift value as text. "25" gives 25, while null or "abc" make
        // Integer.valueOf throw; the exception is logged and the value is set to 0.
        String reserved1 = cursor.getString(cursor.getColumnIndex("reserved1"));
        try {
            int notReadGiftValue = Integer.valueOf(reserved1);
            chatItemInfo.setNotReadGiftValue(notReadGiftValue);
        } catch (Exception e) {
            FileLog.logException(e);
            chatItemInfo.setNotReadGiftValue(0);
        }

        // The message must be read before the branches below, which call isPrivate on it.
        chatItemInfo.setMessage(MessageInfo.getMessageInfo(cursor));
        chatItemInfo.setAnotherUserInfo(new ChatItemUserInfo());
        // Private rows take the other user's uid from anotherId; group rows take it from fromId.
        if (chatItemInfo.getMessage().isPrivate()) {
            chatItemInfo.getAnotherUserInfo().setUid(Long.parseLong(cursor.getString(cursor
                    .getColumnIndex("anotherId"))));
        } else {
            chatItemInfo.getAnotherUserInfo().setUid(
                    Long.parseLong(cursor.getString(cursor
                            .getColumnIndex("fromId"))));
        }
        chatItemInfo.getAnotherUserInfo().setNick(cursor.getString(cursor.getColumnIndex("nick")));
        chatItemInfo.getAnotherUserInfo().setIsVip(cursor.getInt(cursor.getColumnIndex("isVip")) == 1);
        chatItemInfo.getAnotherUserInfo().setIsNew(cursor.getInt(cursor.getColumnIndex("isNew")) == 1);
        chatItemInfo.getAnotherUserInfo().setPortraitUrl192(cursor.getString(cursor.getColumnIndex("avatar")));
        chatItemInfo.getAnotherUserInfo().setCrownId(cursor.getInt(cursor.getColumnIndex("crownId")));
        // The star flag comes from the interger1 column and is true only when that column holds 1.
        chatItemInfo.getAnotherUserInfo().setHasStared(cursor.getInt(cursor.getColumnIndex("interger1")) == 1);
        try {
            // Boolean.valueOf yields true only for the text true in any letter case; null or any
            // other text yields false.
            chatItemInfo.getAnotherUserInfo().setHasVideoAuth(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("string1"))));
        } catch (Exception e) {
            FileLog.logException(e);
        }

        // reserved4 holds the sex; it is read as a long and narrowed to int.
        chatItemInfo.getAnotherUserInfo().setSex((int) cursor.getLong(cursor.getColumnIndex("reserved4")));

        if (chatItemInfo.getMessage().isPrivate()) {
            // 个人会话
            if (CommonUrls.isSmallValue(chatItemInfo.getAnotherUserInfo().getUid())) {
                try {
                    chatItemInfo.setClosePush(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("reserved2"))));
                } catch (Exception e) {
                    FileLog.logException(e);
                }
            } else {
                try {
                    chatItemInfo.getAnotherUserInfo().setDnd(Integer.valueOf(cursor.getString(cursor.getColumnIndex("reserved2"))));
                } catch (Exception e) {
                    FileLog.logException(e);
                }
            }
        } else {
            // 群会话
            chatItemInfo.setGroupInfo(new GroupInfo());
            // For group rows anotherId is the group id, read directly as a long rather than parsed
            // from a string as in the uid branches above.
            chatItemInfo.getGroupInfo().setId(cursor.getLong(cursor.getColumnIndex("anotherId")));
            chatItemInfo.getGroupInfo().setName(cursor.getString(cursor.getColumnIndex("gName")));
            chatItemInfo.getGroupInfo().setPortraitUrl192(cursor.getString(cursor.getColumnIndex("gAvatar")));
            chatItemInfo.getGroupInfo().setGroupLevel(cursor.getInt(cursor.getColumnIndex("gLevel")));
            try {
                // reserved2 holding the text true, in any letter case, sets the group dnd to 1;
                // anything else, including null, sets it to 0.
                if (Boolean.valueOf(cursor.getString(cursor.getColumnIndex("reserved2")))) {
                    chatItemInfo.getGroupInfo().setDnd(1);
                } else {
                    chatItemInfo.getGroupInfo().setDnd(0);
                }
            } catch (Exception e) {
                FileLog.logException(e);
                chatItemInfo.getGroupInfo().setDnd(0);
            }
            // gHasStar is passed through as an int, unlike the user star flag, which is turned
            // into a boolean.
            chatItemInfo.getGroupInfo().setHasStared(cursor.getInt(cursor.getColumnIndex("gHasStar")));
        }
        return chatItemInfo;
    }

    public int getNotReadCount() {
        return notReadCount;
    }

    public void setNotReadCount(int notReadCount) {
        this.notReadCount = notReadCount;
    }

    public boolean isHasAtMsg() {
        return hasAtMsg;
    }

    public void setHasAtMsg(boolean hasAtMsg) {
        this.hasAtMsg = hasAtMsg;
    }

    public int getNotReadGiftValue() {
        return notReadGiftValue;
    }

    public void setNotReadGiftValue(int notReadGiftValue) {
        this.notReadGiftValue = notReadGiftValue;
    }

    public boolean isClosePush() {
        return closePush;
    }

    public void setClosePush(boolean closePush) {
        this.closePush = closePush;
    }

    public MessageInfo getMessage() {
        return message;
    }

    public void setMessage(MessageInfo message) {
        this.message = message;
    }

    public ChatItemUserInfo getAnotherUserInfo() {
        return anotherUserInfo;
    }

    public void setAnotherUserInfo(ChatItemUserInfo anotherUserInfo) {
        this.anotherUserInfo = anotherUserInfo;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public int getBiLogType() {
        return biLogType;
    }

    public void setBiLogType(int biLogType) {
        this.biLogType = biLogType;
    }
}
