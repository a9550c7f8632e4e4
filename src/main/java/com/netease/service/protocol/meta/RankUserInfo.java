/*
 * Describes a user as shown in rank and praise lists: age, level, nick, portrait, sex, uid, usercp
 * and flags. SearchUserInfo extends it and overrides isVip to read its own vip field.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class RankUserInfo implements Protectable, Serializable {

    private int age;
    /**
     * These fields are public and can be written directly, and the getters read the same fields.
     * The exception is SearchUserInfo, where isVip() ignores the isVip field.
     */
    public int crownId;
    public int level;
    public String nick;
    public String portraitUrl192;
    public int sex;
    public long uid;
    private long usercp;
    private boolean abroad;
    public boolean hasVideoAuth;
    public boolean isVip;

    public int getAge() {
        return age;
    }

    public int getCrownId() {
        return crownId;
    }

    public int getLevel() {
        return level;
    }

    public String getNick() {
        return nick;
    }

    public String getPortraitUrl192() {
        return portraitUrl192;
    }

    public int getSex() {
        return sex;
    }

    public long getUid() {
        return uid;
    }

    public long getUsercp() {
        return usercp;
    }

    public boolean isAbroad() {
        return abroad;
    }

    public boolean isHasVideoAuth() {
        return hasVideoAuth;
    }

    public boolean isVip() {
        return isVip;
    }
}
