/*
 * Detail data for one user: the nested UserInfo plus counts and arrays of awards, gifts, pictures,
 * dynamics and admirers, and a few flags. Most values are read through getters; cpInfo and
 * dynamicList also have setters, and the public fields can be assigned directly. The counts are
 * separate fields, and nothing in the class keeps them in step with the lengths of the matching
 * arrays.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class UserInfoDetail implements Protectable, Serializable {

    private int admirerCount;
    private String alias;
    private String animat;
    public int awardCount;
    private AwardInfo[] awardList;
    private String coverPicUrl;
    private AdmirerUserInfo cpInfo;
    public int dynamicCloseRank;
    public int dynamicCount;
    public DynamicInfo[] dynamicList;
    public UserTaskInfo[] finishBadgeList;
    private int giftCount;
    public GiftInfo[] giftList;
    public AdmirerUserInfo[] loveList;
    public int needMoreClose;
    public PictureInfo[] privatePicList;
    private int publicPicCount;
    public PictureInfo[] publicPicList;
    private SpecialGift[] specialGifts;
    public UserInfo userInfo;
    public boolean canSetAlias;
    public boolean hasDynamicAuth;
    public boolean isBlack;

    public int getAdmirerCount() {
        return admirerCount;
    }

    public String getAlias() {
        return alias;
    }

    public String getAnimat() {
        return animat;
    }

    public int getAwardCount() {
        return awardCount;
    }

    public AwardInfo[] getAwardList() {
        return awardList;
    }

    public String getCoverPicUrl() {
        return coverPicUrl;
    }

    public AdmirerUserInfo getCpInfo() {
        return cpInfo;
    }

    /**
     * Stores the reference as given, null included; a caller still holding the old object keeps it
     * unchanged.
     */
    public void setCpInfo(AdmirerUserInfo cpInfo) {
        this.cpInfo = cpInfo;
    }

    public int getDynamicCloseRank() {
        return dynamicCloseRank;
    }

    public int getDynamicCount() {
        return dynamicCount;
    }

    public DynamicInfo[] getDynamicList() {
        return dynamicList;
    }

    /**
     * Takes the given array without copying, so later changes to it by the caller show up through
     * getDynamicList.
     */
    public void setDynamicList(DynamicInfo[] dynamicList) {
        this.dynamicList = dynamicList;
    }

    public UserTaskInfo[] getFinishBadgeList() {
        return finishBadgeList;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public GiftInfo[] getGiftList() {
        return giftList;
    }

    public AdmirerUserInfo[] getLoveList() {
        return loveList;
    }

    public int getNeedMoreClose() {
        return needMoreClose;
    }

    public PictureInfo[] getPrivatePicList() {
        return privatePicList;
    }

    public int getPublicPicCount() {
        return publicPicCount;
    }

    public PictureInfo[] getPublicPicList() {
        return publicPicList;
    }

    public SpecialGift[] getSpecialGifts() {
        return specialGifts;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public boolean isCanSetAlias() {
        return canSetAlias;
    }

    public boolean isHasDynamicAuth() {
        return hasDynamicAuth;
    }

    /**
     * Named after the field, unlike the other boolean getters, which add is before the field name.
     */
    public boolean isBlack() {
        return isBlack;
    }
}
