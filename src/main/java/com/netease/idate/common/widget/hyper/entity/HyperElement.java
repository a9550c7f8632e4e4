/*
 * Holds one piece of a rich message: its kind, the text to show and, for user or circle kinds, the
 * ids and names that a click needs. Static factories build each kind. The user setters copy nick,
 * sex and id into a Bundle that is created only when first needed. The display spans later read
 * those Bundle keys, not the plain fields, so user values must go in through the setters.
 * getContent is both what gets drawn and what plain-text conversion joins.
 */
package com.netease.idate.common.widget.hyper.entity;

import android.os.Bundle;

import com.netease.idate.common.widget.Protectable;

public class HyperElement implements Protectable {

    /**
     * 普通文字
     * */
    public static final int TYPE_CONTENT = 0;

    /**
     * 艾特
     * */
    public static final int TYPE_AT = 1;

    /**
     * 接收者
     * */
    public static final int TYPE_RECEIVER = 2;

    /**
     * 打赏人
     * */
    public static final int TYPE_AWARDER = 3;

    /**
     * 发送者
     * */
    public static final int TYPE_SENDER = 4;

    /**
     * 图圈话题
     */
    public static final int TYPE_CIRCLE_TOPIC = 5;

    /**
     * 图片类型
     */
    public static final int TYPE_IMAGE = 6;

    /**
     * One of the TYPE_ constants. The text view picks its span class by this value, so a value
     * with no mapped class is left out of the shown text.
     */
    private int mType;
    private String content;
    private boolean isAT;
    private String nick;
    /**
     * Created on the first getExtra call and null until then, so read it only through getExtra.
     */
    private Bundle mExtra;

    private int sex;
    private long ATid;

    /**
     * Bundle keys. Factories and setters write values under these, and the style classes read them
     * back when a span is built or clicked.
     */
    public static final String EXTRA_IMAGE_ID = "1";
    public static final String EXTRA_CIRCLE_ID = "2";
    public static final String EXTRA_USER_ID = "3";
    public static final String EXTRA_USER_NICK = "4";
    public static final String EXTRA_USER_SEX = "5";
    public static final String EXTRA_CIRCLE_NAME = "7";

    public HyperElement() {
    }


    public HyperElement(int type) {

        mType = type;
    }


    public static HyperElement createPlainInfo(String content) {

        HyperElement plainInfo = new HyperElement(TYPE_CONTENT);
        plainInfo.setContent(content);
        return plainInfo;
    }

    public static HyperElement createAtInfo(String content, String nick, int sex, long id) {

        return createAtInfo(TYPE_AT, content, nick, sex, id);
    }

    public static HyperElement createSenderInfo(String content, String nick, int sex, long id) {

        return createAtInfo(TYPE_SENDER, content, nick, sex, id);
    }

    public static HyperElement createReceiverInfo(String content, String nick, int sex, long id) {

        return createAtInfo(TYPE_RECEIVER, content, nick, sex, id);
    }

    /**
     * Shared by the at, sender and receiver factories, which differ only in type. Going through
     * the setters puts nick, sex and id into both the fields and the Bundle, and isAT is set true
     * for all three types.
     */
    private static HyperElement createAtInfo(int type, String content, String nick, int sex, long id) {

        HyperElement atInfo = new HyperElement(type);
        atInfo.setContent(content);
        atInfo.setNick(nick);
        atInfo.setSex(sex);
        atInfo.setATid(id);
        atInfo.setAT(true);
        return atInfo;
    }

    public static HyperElement createAwarderInfo(String content) {
        HyperElement awarderInfo = new HyperElement(TYPE_AWARDER);
        awarderInfo.setContent(content);
        return awarderInfo;
    }

    public static HyperElement createCircleTopicInfo(long circleId, String circleTopic) {
        HyperElement circleTopicInfo = new HyperElement(TYPE_CIRCLE_TOPIC);
        // Pads one space on each side, so topic cats shows as " cats ": six characters, all
        // covered by the topic span. The Bundle keeps the unpadded name for the click.
        circleTopicInfo.setContent(" " + circleTopic + " ");
        circleTopicInfo.getExtra().putLong(EXTRA_CIRCLE_ID, circleId);
        circleTopicInfo.getExtra().putString(EXTRA_CIRCLE_NAME, circleTopic);
        return circleTopicInfo;
    }

    public static HyperElement createImageResourceInfo(int resId) {
        HyperElement imageResourceInfo = new HyperElement(TYPE_IMAGE);
        // Gives the image span five characters to cover; plain-text conversion outputs this word
        // for an image.
        imageResourceInfo.setContent("image");
        imageResourceInfo.getExtra().putInt(EXTRA_IMAGE_ID, resId);
        return imageResourceInfo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNick() {
        return nick;
    }

    public int getSex() {
        return sex;
    }

    public long getATid() {
        return ATid;
    }

    /**
     * Unlike setAT, this also resets the type: true gives TYPE_AT and false gives TYPE_CONTENT,
     * replacing a sender, receiver or any other type.
     */
    public void setIsAT(boolean isAt) {
        this.isAT = isAt;
        this.mType = isAt ? TYPE_AT : TYPE_CONTENT;
    }

    public boolean isAT() {
        return isAT;
    }

    /**
     * Changes only the flag and leaves the type as it is.
     */
    public void setAT(boolean AT) {
        isAT = AT;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    /**
     * Mirrored into the Bundle because UserStyle reads user values from there, not from these
     * fields.
     */
    public void setNick(String nick) {
        this.nick = nick;
        getExtra().putString(EXTRA_USER_NICK, nick);
    }

    public void setSex(int sex) {
        this.sex = sex;
        getExtra().putInt(EXTRA_USER_SEX, sex);
    }

    public void setATid(long ATid) {
        this.ATid = ATid;
        getExtra().putLong(EXTRA_USER_ID, ATid);
    }

    public Bundle getExtra() {
        if (mExtra == null) {
            mExtra = new Bundle();
        }
        return mExtra;
    }
}
