/*
 * Describes a recommended user: profile fields, alg, recReason, a nested RecommendExtraInfo, and
 * flags such as abroad, sameCity and vip. Every field is private with only a getter, so the class
 * offers no way to change a value after it is filled.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class RecommendUserInfo implements Protectable, Serializable {

    private int age;
    private int alg;
    /**
     * A long here, as in MessageList, but an int in RankUserInfo and SendGiftResult.
     */
    private long crownId;
    private RecommendExtraInfo extraInfo;
    private int level;
    private String nick;
    private String portraitUrl;
    /**
     * portraitUrl, portraitUrl192 and portraitUrl640 are three separate fields. None is derived
     * from another, so any may be null while the others are set.
     */
    private String portraitUrl192;
    private String portraitUrl640;
    private String recReason;
    private int sex;
    private long uid;
    private boolean abroad;
    private boolean hasVideoAuth;
    private boolean sameCity;
    private boolean vip;

    public int getAge() {
        return age;
    }

    public int getAlg() {
        return alg;
    }

    public long getCrownId() {
        return crownId;
    }

    public RecommendExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public int getLevel() {
        return level;
    }

    public String getNick() {
        return nick;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public String getPortraitUrl192() {
        return portraitUrl192;
    }

    public String getPortraitUrl640() {
        return portraitUrl640;
    }

    public String getRecReason() {
        return recReason;
    }

    public int getSex() {
        return sex;
    }

    public long getUid() {
        return uid;
    }

    public boolean isAbroad() {
        return abroad;
    }

    public boolean isHasVideoAuth() {
        return hasVideoAuth;
    }

    public boolean isSameCity() {
        return sameCity;
    }

    public boolean isVip() {
        return vip;
    }
}
