/*
 * Describes the extra data attached to a chat message: a type, subtype and system type, ids, media
 * and song data, shared award, dynamic or user data, and texts such as title and url. toMsgExtra
 * turns a JSON string into an instance with Gson, and fromMessageInfo decides which form of a
 * MessageInfo's extra to feed it. Most fields are private with getters; extraType, specialGifts,
 * subType and sysMsgType are also public and can be written directly.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.circle.common.module.CircleInfo;
import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class MsgExtra implements Protectable, Serializable {

    private CircleInfo circleInfo;
    public int extraType;
    private int giftId;
    private long id;
    private String mediaUrl;
    private MsgRemarkInfo remarkInfo;
    private AwardInfo shareAwardInfo;
    private DynamicInfo shareDynamicInfo;
    private SmallPortraitInfo shareUserInfo;
    private String skillName;
    private int skillcardstatus;
    private MusicItem songInfo;
    public SpecialGift[] specialGifts;
    public int subType;
    public int sysMsgType;
    private String title;
    private String remark;
    private String button1;
    private String url;
    private String upgradeVer;

    public CircleInfo getCircleInfo() {
        return circleInfo;
    }

    public void setCircleInfo(CircleInfo circleInfo) {
        this.circleInfo = circleInfo;
    }

    public int getExtraType() {
        return extraType;
    }

    public int getGiftId() {
        return giftId;
    }

    public long getId() {
        return id;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public MsgRemarkInfo getRemarkInfo() {
        return remarkInfo;
    }

    public void setRemarkInfo(MsgRemarkInfo remarkInfo) {
        this.remarkInfo = remarkInfo;
    }

    public AwardInfo getShareAwardInfo() {
        return shareAwardInfo;
    }

    public void setShareAwardInfo(AwardInfo shareAwardInfo) {
        this.shareAwardInfo = shareAwardInfo;
    }

    public DynamicInfo getShareDynamicInfo() {
        return shareDynamicInfo;
    }

    public void setShareDynamicInfo(DynamicInfo shareDynamicInfo) {
        this.shareDynamicInfo = shareDynamicInfo;
    }

    public SmallPortraitInfo getShareUserInfo() {
        return shareUserInfo;
    }

    public void setShareUserInfo(SmallPortraitInfo shareUserInfo) {
        this.shareUserInfo = shareUserInfo;
    }

    public String getSkillName() {
        return skillName;
    }

    public int getSkillcardstatus() {
        return skillcardstatus;
    }

    public MusicItem getSongInfo() {
        return songInfo;
    }

    public void setSongInfo(MusicItem songInfo) {
        this.songInfo = songInfo;
    }

    public SpecialGift[] getSpecialGifts() {
        return specialGifts;
    }

    public int getSubType() {
        return subType;
    }

    public int getSysMsgType() {
        return sysMsgType;
    }

    public String getTitle() {
        return title;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /** Parses the extra JSON of a message; null when json is empty or no valid JSON. */
    public static MsgExtra toMsgExtra(String json) {
        // TextUtils.isEmpty is true for both null and a zero-length string, so both return null
        // before any Gson is built.
        if (android.text.TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // A new Gson is created on each call. JsonSyntaxException and JsonIOException are both
            // JsonParseException subclasses, so malformed text lands in the catch and gives null.
            return new com.google.gson.Gson().fromJson(json, MsgExtra.class);
        } catch (com.google.gson.JsonParseException e) {
            return null;
        }
    }

    /** The extra of a message: its stored extra string, else its extra object. */
    public static MsgExtra fromMessageInfo(MessageInfo message) {
        // The string form wins whenever it is non-null: an empty string still goes to toMsgExtra
        // and returns null, and getExtra() is then not consulted.
        if (message.getExtraString() != null) {
            return toMsgExtra(message.getExtraString());
        }
        // Falls back to the extra object's toString(). That text only parses if it is JSON;
        // otherwise toMsgExtra yields null. message itself must be non-null.
        return message.getExtra() == null ? null : toMsgExtra(message.getExtra().toString());
    }

    public String getButton1() {
        return button1;
    }

    public String getUrl() {
        return url;
    }

    public String getUpgradeVer() {
        return upgradeVer;
    }
}
