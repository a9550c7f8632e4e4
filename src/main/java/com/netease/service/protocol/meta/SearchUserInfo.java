package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class SearchUserInfo implements Protectable, Serializable {

    private int age;
    private int crownId;
    private int level;
    private String nick;
    private String portraitUrl192;
    private int sex;
    private long uid;
    private boolean abroad;
    private boolean hasVideoAuth;
    private boolean vip;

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

    public boolean isAbroad() {
        return abroad;
    }

    public boolean isHasVideoAuth() {
        return hasVideoAuth;
    }

    public boolean isVip() {
        return vip;
    }
}
