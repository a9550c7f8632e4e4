/*
 * Read-only holder of a from-user and a to-user, each stored as a long id and a name, with a
 * GiftInfo and an int isHide. isHide is an int, not a boolean, so its meaning rests on the values
 * callers compare it against.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class GiftRecord implements Protectable, Serializable {

    private long fromUserId;
    private String fromUserName;
    private GiftInfo giftInfo;
    private int isHide;
    private long toUserId;
    private String toUserName;

    public long getFromUserId() {
        return fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public GiftInfo getGiftInfo() {
        return giftInfo;
    }

    public int getIsHide() {
        return isHide;
    }

    public long getToUserId() {
        return toUserId;
    }

    public String getToUserName() {
        return toUserName;
    }
}
