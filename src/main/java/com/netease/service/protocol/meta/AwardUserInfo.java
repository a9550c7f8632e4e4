/*
 * Protectable, Serializable profile of a user in an award, with plain accessors and no checks on
 * stored values. The boolean accessors follow two patterns: isNew and isWinner pair with setIsNew
 * and setIsWinner, while the has fields use isHas getters such as isHasPortrait. Each getter and
 * setter in a pair reads and writes the same field. Serialization writes every field, since none
 * is transient.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class AwardUserInfo implements Protectable, Serializable {

    /**
     * uid is a long, while sex, age, height and level are ints.
     */
    private long uid;
    private int sex;
    private int age;
    private int height;
    private int crownId;
    private int level;
    private String levelName;
    private long usercp;
    /**
     * Like every boolean field here, these stay false until a setter is called.
     */
    private boolean isNew;
    private boolean isWinner;
    private boolean hasFreeze;
    //是否有视频简介
    private boolean hasVideoIntro;
    private String nick;
    private boolean hasPortrait;
    /**
     * The string is stored as given, and no URL check is made on it.
     */
    private String portraitUrl192;
    private int privatePhotoCount;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getCrownId() {
        return crownId;
    }

    public void setCrownId(int crownId) {
        this.crownId = crownId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public long getUsercp() {
        return usercp;
    }

    public void setUsercp(long usercp) {
        this.usercp = usercp;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public boolean isHasPortrait() {
        return hasPortrait;
    }

    public void setHasPortrait(boolean hasPortrait) {
        this.hasPortrait = hasPortrait;
    }

    public String getPortraitUrl192() {
        return portraitUrl192;
    }

    public void setPortraitUrl192(String portraitUrl192) {
        this.portraitUrl192 = portraitUrl192;
    }

    public int getPrivatePhotoCount() {
        return privatePhotoCount;
    }

    public void setPrivatePhotoCount(int privatePhotoCount) {
        this.privatePhotoCount = privatePhotoCount;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean isHasVideoIntro() {
        return hasVideoIntro;
    }

    public void setHasVideoIntro(boolean hasVideoIntro) {
        this.hasVideoIntro = hasVideoIntro;
    }

    public boolean isWinner() {
        return isWinner;
    }

    public void setIsWinner(boolean isWinner) {
        this.isWinner = isWinner;
    }

    public boolean isHasFreeze() {
        return hasFreeze;
    }

    public void setHasFreeze(boolean hasFreeze) {
        this.hasFreeze = hasFreeze;
    }
}
