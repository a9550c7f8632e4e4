/*
 * Carries eight boolean flags and one string array, each stored and returned unchanged through a
 * getter and setter pair with no checks or other logic. Flags that are never set read as false,
 * and the array reads as null until set.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

public class GloabConfig implements Protectable {


    private boolean isssl;//是否显示ssl
    private boolean userConfigUpdate;//更新个人偏好设置
    private boolean emojiUpdate;//更新表情包
    private boolean faceUpdate;//更新vip表情
    private boolean giftUpdate;//更新礼物配置表
    private boolean topicUpdate;//更新话题配置
    private boolean hotfixUpdate;//更新补丁包
    private boolean piaStickerUpdate;//更新首页gif
    private String[] grayfeaturelist;

    /**
     * The getter for the ssl flag is named isssl(), matching the field name exactly, while its
     * setter is setIsssl; tools that derive property names from accessors see these two
     * differently from the other flags.
     */
    public boolean isssl() {
        return isssl;
    }

    public void setIsssl(boolean isssl) {
        this.isssl = isssl;
    }

    public boolean isUserConfigUpdate() {
        return userConfigUpdate;
    }

    public void setUserConfigUpdate(boolean userConfigUpdate) {
        this.userConfigUpdate = userConfigUpdate;
    }

    public boolean isEmojiUpdate() {
        return emojiUpdate;
    }

    public void setEmojiUpdate(boolean emojiUpdate) {
        this.emojiUpdate = emojiUpdate;
    }

    public boolean isFaceUpdate() {
        return faceUpdate;
    }

    public void setFaceUpdate(boolean faceUpdate) {
        this.faceUpdate = faceUpdate;
    }

    public boolean isGiftUpdate() {
        return giftUpdate;
    }

    public void setGiftUpdate(boolean giftUpdate) {
        this.giftUpdate = giftUpdate;
    }

    public boolean isTopicUpdate() {
        return topicUpdate;
    }

    public void setTopicUpdate(boolean topicUpdate) {
        this.topicUpdate = topicUpdate;
    }

    public boolean isHotfixUpdate() {
        return hotfixUpdate;
    }

    public void setHotfixUpdate(boolean hotfixUpdate) {
        this.hotfixUpdate = hotfixUpdate;
    }

    public boolean isPiaStickerUpdate() {
        return piaStickerUpdate;
    }

    public void setPiaStickerUpdate(boolean piaStickerUpdate) {
        this.piaStickerUpdate = piaStickerUpdate;
    }

    /**
     * The array is handed back by reference, and the setter stores the caller's array itself, so
     * changing its elements from outside changes what this object holds.
     */
    public String[] getGrayfeaturelist() {
        return grayfeaturelist;
    }

    public void setGrayfeaturelist(String[] grayfeaturelist) {
        this.grayfeaturelist = grayfeaturelist;
    }
}
