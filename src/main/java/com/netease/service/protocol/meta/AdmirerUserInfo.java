/*
 * Holds one admirer entry: nick, sex, level, rank, intimacy, VIP flag, portrait URLs and uid. Only
 * hideStatus and isAngel can be changed after the object is built, through their setters; every
 * other field is read-only from outside.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class AdmirerUserInfo implements Protectable, Serializable {

    private int hideStatus;
    private long intimacy;
    /**
     * Public, unlike the other fields, so callers can write it directly as well as through
     * setIsAngel; both paths change the same value.
     */
    public int isAngel;
    private int level;
    private String nick;
    private String portraitUrl192;
    private int rank;
    private int sex;
    private long uid;
    private boolean vip;
    /**
     * A separate field from portraitUrl192, and neither getter falls back to the other, so either
     * can be null while the other is set.
     */
    private String portraitUrl;

    public int getHideStatus() {
        return hideStatus;
    }

    public void setHideStatus(int hideStatus) {
        this.hideStatus = hideStatus;
    }

    public long getIntimacy() {
        return intimacy;
    }

    public int getIsAngel() {
        return isAngel;
    }

    public void setIsAngel(int isAngel) {
        this.isAngel = isAngel;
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

    public int getRank() {
        return rank;
    }

    public int getSex() {
        return sex;
    }

    public long getUid() {
        return uid;
    }

    public boolean isVip() {
        return vip;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }
}
