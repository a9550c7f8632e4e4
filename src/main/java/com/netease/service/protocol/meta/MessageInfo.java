/*
 * Represents one chat message, built either empty or from a database cursor row whose columns are
 * read by name. Columns missing from the row stay at their defaults, and the stored content is
 * decoded through PDEEngine.decode. The cursor constructor splits the reserved3 integer into
 * sendType and the fire-message flags, and getReserved3 packs them back for storage. Custom
 * writeObject and readObject carry the Gson extra object as JSON text after the default fields.
 * equals and hashCode use only msgId, sender and chatType, which getSimpleInfo copies into a small
 * key object.
 */
package com.netease.service.protocol.meta;

import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.engagement.b.CacheInfo;
import com.netease.idate.common.widget.Protectable;
import com.netease.util.PDEEngine;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;

public class MessageInfo implements Protectable, Serializable {

    /** chatType of a conversation with one user; group chats have 1. */
    public static boolean isPrivate(int chatType) {
        // Any value other than 0, not only 1, makes this return false.
        return chatType == 0;
    }

    /**
     * Shorthand for the cursor constructor with flags 0; the cursor must already be positioned on
     * a row.
     */
    public static MessageInfo getMessageInfo(Cursor cursor) {
        return new MessageInfo(cursor, 0);
    }

    /** Set once the content has been handed to the store, which keeps it encoded. */
    private transient boolean encrypted;

    /**
     * Leaves every field at its Java default; getSimpleInfo starts from this and fills only the
     * key fields.
     */
    public MessageInfo() {
    }

    /**
     * Reads the message columns of a msg or lastMsg row (MessageDao writes them); columns that the
     * row lacks keep their defaults. The stored content is encoded and comes back decoded.
     * flags: no flag is defined; callers pass 0.
     */
    public MessageInfo(Cursor c, int flags) {
        sender = getLong(c, "fromId");
        receiver = getLong(c, "anotherId");
        time = getLong(c, "time");
        // Numeric columns are read as long and narrowed, so the int fields keep only the low 32
        // bits of the stored value.
        ver = (int) getLong(c, "ver");
        String content = getString(c, "content");
        // A NULL or missing content column stays null instead of being passed to PDEEngine.decode.
        msgContent = content == null ? null : PDEEngine.decode(content);
        mediaUrl = getString(c, "mediaUrl");
        type = (int) getLong(c, "type");
        msgId = getLong(c, "msgId");
        duration = (int) getLong(c, "duration");
        extraId = getLong(c, "extraId");
        extraString = getString(c, "extra");
        usercp = (int) getLong(c, "usercp");
        status = (int) getLong(c, "status");
        // MessageDao keeps sendType in the reserved3 column, plus 2 once a fire message is opened
        // (it writes getReserved3() there).
        int reserved3 = (int) getLong(c, "reserved3");
        // Worked split: reserved3 3 gives sendType 1, fireMsg true and fireMsgOpened true. A value
        // of 2 gives sendType 0, fireMsg false and fireMsgOpened true, and 1 gives sendType 1 with
        // fireMsgOpened false.
        sendType = reserved3 % 2;
        fireMsg = sendType == 1;
        fireMsgOpened = reserved3 >= 2;
        // reserved2 goes into faceId for type 7 and into animat for type 5; for any other type
        // both stay null.
        if (type == 7) {
            faceId = getString(c, "reserved2");
        } else if (type == 5) {
            animat = getString(c, "reserved2");
        }
        attach = getString(c, "attach");
        // The raw attach string is kept even when CacheInfo.fromJson returns null. tips is filled
        // only when parsing yields an object.
        if (attach != null) {
            CacheInfo info = CacheInfo.fromJson(attach);
            if (info != null) {
                tips = info.tag;
            }
        }
        sex = (int) getLong(c, "reserved4");
        chatType = (int) getLong(c, "mChatType");
        nick = getString(c, "nick");
        avatar = getString(c, "avatar");
        // True only when the column holds exactly 1; a missing or NULL column reads as 0 and gives
        // false.
        isVip = getLong(c, "isVip") == 1;
        broadcastStatus = (int) getLong(c, "broadcstSendStatus");
    }

    /**
     * A column absent from the projection (index below 0) or holding NULL reads as 0 instead of
     * being looked up.
     */
    private static long getLong(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        return index < 0 || c.isNull(index) ? 0 : c.getLong(index);
    }

    /**
     * An absent column gives null; a present column is read with the cursor's own getString.
     */
    private static String getString(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        return index < 0 ? null : c.getString(index);
    }

    public boolean isPrivate() {
        return isPrivate(chatType);
    }

    /**
     * The flag is transient, so a serialized and restored copy starts with it false again.
     */
    public void setEncrypted() {
        encrypted = true;
    }

    /**
     * Gson's JsonObject is not Serializable, so extra is nulled during defaultWriteObject and
     * restored in the finally block even if writing fails. Its JSON text, or null, is then written
     * as one trailing object, which readObject expects in exactly this position.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        JsonObject json = extra;
        extra = null;
        try {
            out.defaultWriteObject();
        } finally {
            extra = json;
        }
        out.writeObject(json == null ? null : json.toString());
    }

    /**
     * Reads the default fields first, then the trailing JSON string. When no object follows the
     * default fields, the OptionalDataException is caught and extra is left null.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        try {
            String json = (String) in.readObject();
            // getAsJsonObject needs a JSON object; writeObject only writes JsonObject.toString, so
            // the text turns back into an equivalent object.
            extra = json == null ? null : new JsonParser().parse(json).getAsJsonObject();
        } catch (OptionalDataException e) {
            extra = null;
        }
    }

    @Override
    public boolean equals(Object o) {
        // Two messages are equal when msgId, sender and chatType match, whatever their content,
        // time or status differ. Because the test uses instanceof, a subclass instance can equal a
        // plain MessageInfo.
        if (!(o instanceof MessageInfo)) {
            return false;
        }
        MessageInfo other = (MessageInfo) o;
        return msgId == other.msgId && sender == other.sender && chatType == other.chatType;
    }

    @Override
    public int hashCode() {
        // Each long is folded to an int by xoring its high and low halves, over the same three
        // fields as equals. For example, msgId 5, sender 2 and chatType 0 give 5*31 + 2*7 + 0 =
        // 169.
        return (int) (msgId ^ (msgId >>> 32)) * 31 + (int) (sender ^ (sender >>> 32)) * 7 + chatType;
    }

    private String animat;
    public long[] atUserList;
    private String attach;
    public String avatar;
    private int broadcastStatus;
    public int broadcastType;
    public int chatType;
    private int duration;
    /**
     * Skipped by default serialization; writeObject and readObject carry it as a JSON string.
     */
    public JsonObject extra;
    private long extraId;
    private String extraString;
    private String faceId;
    private int isCameraPhoto;
    private String mediaUrl;
    public String msgContent;
    public long msgId;
    public String nick;
    private String profileUrl;
    public long receiver;
    /**
     * The cursor constructor recovers it as reserved3 % 2, so only 0 and 1 survive storing and
     * reloading through getReserved3.
     */
    private int sendType;
    public long sender;
    public int sex;
    public int status;
    public long time;
    /**
     * Filled only by the cursor constructor from the attachment's tag; it has no setter, and
     * setAttach does not refresh it.
     */
    private String tips;
    public int type;
    private int userLevel;
    private int usercp;
    public int ver;
    /**
     * Derived only in the cursor constructor, from sendType == 1; later setSendType calls leave it
     * unchanged.
     */
    private boolean fireMsg;
    private boolean fireMsgOpened;
    private boolean playStatus;
    public boolean isVip;

    public String getAnimat() {
        return animat;
    }

    public long[] getAtUserList() {
        return atUserList;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getBroadcastStatus() {
        return broadcastStatus;
    }

    public void setBroadcastStatus(int broadcastStatus) {
        this.broadcastStatus = broadcastStatus;
    }

    public int getBroadcastType() {
        return broadcastType;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public JsonObject getExtra() {
        return extra;
    }

    public void setExtra(JsonObject extra) {
        this.extra = extra;
    }

    public long getExtraId() {
        return extraId;
    }

    public void setExtraId(long extraId) {
        this.extraId = extraId;
    }

    public String getExtraString() {
        return extraString;
    }

    public void setExtraString(String extraString) {
        this.extraString = extraString;
    }

    public String getFaceId() {
        return faceId;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    public int getIsCameraPhoto() {
        return isCameraPhoto;
    }

    public void setIsCameraPhoto(int isCameraPhoto) {
        this.isCameraPhoto = isCameraPhoto;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    /** The attachment held as JSON in attach, or null when there is none. */
    public CacheInfo getMsgAttach() {
        // Parses attach again on every call, so it reflects setAttach, but it does not update
        // tips.
        return TextUtils.isEmpty(attach) ? null : CacheInfo.fromJson(attach);
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public long getReceiver() {
        return receiver;
    }

    public void setReceiver(long receiver) {
        this.receiver = receiver;
    }

    /**
     * Packs state for the reserved3 column as sendType plus 2 when the message is opened, so
     * sendType 1 opened gives 3; the cursor constructor splits it back.
     */
    public int getReserved3() {
        return fireMsgOpened ? sendType + 2 : sendType;
    }

    public int getSendType() {
        return sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public long getSender() {
        return sender;
    }

    public void setSender(long sender) {
        this.sender = sender;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /** The key of this message (msgId, sender, chatType: the stored row's unique key). */
    public MessageInfo getSimpleInfo() {
        // Since equals and hashCode use only these three fields, the key equals the full message
        // and finds it in hashed collections. Every other field of the key stays at its default.
        MessageInfo key = new MessageInfo();
        key.msgId = msgId;
        key.sender = sender;
        key.chatType = chatType;
        return key;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTips() {
        return tips;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public int getUsercp() {
        return usercp;
    }

    public void setUsercp(int usercp) {
        this.usercp = usercp;
    }

    public int getVer() {
        return ver;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    public boolean isFireMsg() {
        return fireMsg;
    }

    public boolean isFireMsgOpened() {
        return fireMsgOpened;
    }

    /**
     * Changes what getReserved3 returns, which is how the opened state reaches the reserved3
     * column.
     */
    public void setFireMsgOpened(boolean fireMsgOpened) {
        this.fireMsgOpened = fireMsgOpened;
    }

    public boolean isPlayStatus() {
        return playStatus;
    }

    public boolean isVip() {
        return isVip;
    }

    /**
     * setIsVip and setVip write the same field and are interchangeable.
     */
    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    public void setVip(boolean isVip) {
        this.isVip = isVip;
    }
}
