/*
 * Holds one user row of a chat list: identity, portrait, sex, crown, do-not-disturb state and
 * flags. Several values are public fields with accessors as well, so both paths share the same
 * state.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class ChatItemUserInfo implements Protectable, Serializable {

    public int crownId;
    /**
     * A boxed Integer, so it can be null; getDnd then returns null, and unboxing that into an int
     * throws NullPointerException.
     */
    private Integer dnd;
    public String nick;
    public String portraitUrl192;
    public int sex;
    public long uid;
    private boolean hasVideoAuth;
    /**
     * Has a setter but no getter and is private, so nothing outside this class can read it.
     */
    private boolean hasStared;
    /**
     * Has setIsNew but no getter; it is read through the public field.
     */
    public boolean isNew;
    /**
     * Public and also set by setIsVip; both paths change the same flag.
     */
    public boolean isVip;

    public int getCrownId() {
        return crownId;
    }

    public void setCrownId(int crownId) {
        this.crownId = crownId;
    }

    public Integer getDnd() {
        return dnd;
    }

    public void setDnd(Integer dnd) {
        this.dnd = dnd;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getPortraitUrl192() {
        return portraitUrl192;
    }

    public void setPortraitUrl192(String portraitUrl192) {
        this.portraitUrl192 = portraitUrl192;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public boolean isHasVideoAuth() {
        return hasVideoAuth;
    }

    public void setHasVideoAuth(boolean hasVideoAuth) {
        this.hasVideoAuth = hasVideoAuth;
    }

    public void setHasStared(boolean hasStared) {
        this.hasStared = hasStared;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }
}
