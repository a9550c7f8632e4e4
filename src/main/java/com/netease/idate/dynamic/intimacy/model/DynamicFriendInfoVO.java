/*
 * One friend in the intimacy list. The profile values are read as loaded. dynamicShowStatus alone
 * has a setter, so the show-or-hide choice can be flipped on this object in place.
 */
package com.netease.idate.dynamic.intimacy.model;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

/**
 * 亲密好友: 一个好友和他的动态是否显示在我的动态列表里
 */
public class DynamicFriendInfoVO implements Protectable, Serializable {
    private long uid;
    private String nick;
    private String portraitUrl192;
    private boolean isVip;
    private int sex;
    private int age;
    private int crownId;
    private int level;
    private boolean hasVideoAuth;
    private long intimacy;
    /**
     * Whether this friend's dynamics appear in the user's list. setDynamicShowStatus only changes
     * this field on this object.
     */
    private boolean dynamicShowStatus;

    public long getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public String getPortraitUrl192() {
        return portraitUrl192;
    }

    public boolean isVip() {
        return isVip;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public int getCrownId() {
        return crownId;
    }

    public int getLevel() {
        return level;
    }

    public boolean isHasVideoAuth() {
        return hasVideoAuth;
    }

    public long getIntimacy() {
        return intimacy;
    }

    public boolean isDynamicShowStatus() {
        return dynamicShowStatus;
    }

    public void setDynamicShowStatus(boolean dynamicShowStatus) {
        this.dynamicShowStatus = dynamicShowStatus;
    }
}
