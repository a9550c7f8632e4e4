/*
 * Holds a birthday reward: content, gift id, nick, sex, type and uid. Gift id, nick, sex and uid
 * have setters, but content and type do not.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class BirthdayRewardInfo implements Protectable, Serializable {

    private String content;
    private int giftId;
    private String nick;
    private int sex;
    /**
     * No setter, so the type stays as filled and cannot be changed by callers.
     */
    private int type;
    private long uid;

    public String getContent() {
        return content;
    }

    public int getGiftId() {
        return giftId;
    }

    public String getNick() {
        return nick;
    }

    public int getSex() {
        return sex;
    }

    public int getType() {
        return type;
    }

    public long getUid() {
        return uid;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
