/*
 * Holds one award notice: ids, texts, sender, time, type and a read flag. Only the read flag can
 * be changed after the object is built.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class AwardNoticeInfo implements Protectable, Serializable {

    private long aid;
    private String commentContent;
    private long commentId;
    private String content;
    private String desc;
    private long giftId;
    private SmallPortraitInfo senderInfo;
    private long time;
    private int type;
    /**
     * The one mutable field, changed through setIsRead; it starts false until set or filled.
     */
    private boolean isRead;

    public long getAid() {
        return aid;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public long getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public String getDesc() {
        return desc;
    }

    public long getGiftId() {
        return giftId;
    }

    public SmallPortraitInfo getSenderInfo() {
        return senderInfo;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }
}
