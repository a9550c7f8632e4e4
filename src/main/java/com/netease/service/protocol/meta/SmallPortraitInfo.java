/*
 * Compact user profile with id, nick, 192 portrait URL, VIP flag, sex, age, crown, level and
 * real-person auth, plus selection state and chat type. It can be built empty, copied from a
 * UserInfo or a ChatItemUserInfo, or filled with random test data. It is Serializable, and its VIP
 * flag is bound to the JSON key isVip.
 */
package com.netease.service.protocol.meta;

import com.alibaba.fastjson.annotation.JSONField;
import com.netease.idate.common.widget.Protectable;

import java.io.File;
import java.io.Serializable;
import java.util.Random;

public class SmallPortraitInfo implements Protectable , Serializable{

    private long uid;
    private String nick;
    private String portraitUrl192;
    private boolean isVip;
    private int sex;
    private int age;

    private int crownId;//皇冠等级ID 0代表没有 1~5
    private int level;//用户账号等级
    private boolean hasCertAuth;//用户是否有真人认证
    private boolean choosed;//是否已经选中去撩TA
    private int chatType; //撩的类型，1：表白 2：约起来 3：功劳

    public SmallPortraitInfo() {}

    /**
     * Reads UserInfo's fields directly and maps hasVideoAuth onto hasCertAuth; choosed and
     * chatType keep their defaults, false and 0.
     */
    public SmallPortraitInfo(UserInfo userInfo) {
        setUid(userInfo.uid);
        setNick(userInfo.nick);
        setPortraitUrl192(userInfo.portraitUrl192);
        setIsVip(userInfo.isVip);
        setSex(userInfo.sex);
        setCrownId(userInfo.crownId);
        setLevel(userInfo.level);
        setHasCertAuth(userInfo.hasVideoAuth);
        setAge(userInfo.age);
    }

    /**
     * Unlike the UserInfo constructor, this copies neither level nor age, so both stay 0.
     */
    public SmallPortraitInfo(ChatItemUserInfo userInfo) {
        setUid(userInfo.getUid());
        setNick(userInfo.getNick());
        setPortraitUrl192(userInfo.getPortraitUrl192());
        setIsVip(userInfo.isVip());
        setSex(userInfo.getSex());
        setCrownId(userInfo.getCrownId());
        setHasCertAuth(userInfo.isHasVideoAuth());
    }

    /**
     * Random profile for debugging: uid from 0 to 99,999,999, sex 0 or 1, age fixed at 18, nick
     * and image from DebugData; crown, level and auth keep their defaults.
     */
    public static SmallPortraitInfo generateTestData() {
        SmallPortraitInfo info = new SmallPortraitInfo();
        Random r = new Random();
        info.setUid(r.nextInt(100000000));
        info.setNick(DebugData.getText());
        info.setPortraitUrl192(DebugData.getUserImage());
        info.setIsVip(r.nextBoolean());
        info.setSex(r.nextInt(2));
        info.setAge(18);
        return info;
    }

    @Override
    public String toString() {
        // Joins nick and uid with the platform file separator; for example, nick Amy and uid 42
        // give Amy/42 on Unix-like systems, and a null nick prints as null.
        return getNick() + File.separator + getUid();
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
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

    /**
     * Without this annotation, fastjson would derive the key vip from isVip(); pinning it to isVip
     * keeps the getter and setter on the same JSON key.
     */
    @JSONField(name = "isVip")
    public boolean isVip() {
        return isVip;
    }

    @JSONField(name = "isVip")
    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getCrownId() {
        return crownId;
    }

    public void setCrownId(int crownId) {
        this.crownId  = crownId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isHasCertAuth() {
        return hasCertAuth;
    }

    public void setHasCertAuth(boolean hasCertAuth) {
        this.hasCertAuth = hasCertAuth;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean use) {
        this.choosed = use;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }
}
