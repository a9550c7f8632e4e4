package com.netease.idate.chat.model.meta;

/**
 * One chat background on offer: a thumbnail, the full picture, and whether it is on this phone
 * and chosen. Kept in ChatBackgroundInfoListResult as the server sends it.
 */
public class ChatBackgroundInfo {
    private String smallUrl;
    private String bigUrl;
    private boolean isDownLoaded;
    private boolean isChoosed;

    public String getSmallUrl() {
        return smallUrl;
    }

    public String getBigUrl() {
        return bigUrl;
    }

    public boolean isDownLoaded() {
        return isDownLoaded;
    }

    public void setIsDownLoaded(boolean isDownLoaded) {
        this.isDownLoaded = isDownLoaded;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setIsChoosed(boolean isChoosed) {
        this.isChoosed = isChoosed;
    }
}
