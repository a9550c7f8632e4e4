/*
 * A circle record: id, name, description, portrait and original portrait, topic and dynamic type
 * codes with their display names, owner, status, heat, counters, creation time and share text. It
 * extends ItemBaseInfo; the subclasses and createTitleInfo set its item style. Besides plain
 * accessors there are two static helpers. createTitleInfo builds a header entry whose description
 * is a localized title chosen by item type. getIamgeResByType maps a type code to a drawable
 * resource id.
 */
package com.netease.idate.circle.common.module;

import com.netease.date.R;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.common.model.meta.ItemBaseInfo;

public class CircleInfo extends ItemBaseInfo {

    public static final int MAXMORE_COUNT = 10;

    private long id;
    private String name;
    /**
     * Starts as an empty string rather than null, so getDescription returns "" when the data never
     * set it; a title built for an unmatched type keeps this "".
     */
    private String description = "";
    private String portrait;
    private int topicType;
    private String topicTypeName;
    private int dynamicType;
    private String dynamicTypeName;
    private String circleTypeName;//圈子总类型Name
    private String ownerName;
    private long ownerId;
    private String portraitOriginal;
    private int status;
    private int heat;
    private int dynamicCount;
    private int dynamicPraiseCount;
    private int dynamicCommentCount;
    private int followerCount;
    private long createTime;
    private int latestDynamicCount;
    private String shareOut;
    public String getDynamicTypeName() {
        return dynamicTypeName;
    }

    public void setDynamicTypeName(String dynamicTypeName) {
        this.dynamicTypeName = dynamicTypeName;
    }

    /**
     * Sets the style first, then picks the title string by itemType: 1 gives circle_creat, 0
     * circle_attention, 3 circle_recommand_list and 2 circle_new_list. For example,
     * createTitleInfo(5) returns an entry with style 5 and description "". The EngagementApp
     * instance must be available, because it resolves each string.
     */
    public static CircleInfo createTitleInfo(int itemType) {
        CircleInfo title = new CircleInfo();
        title.setItemStyle(itemType);
        if (itemType == 1) {
            title.setDescription(EngagementApp.getInstance().getString(R.string.circle_creat));
        } else if (itemType == 0) {
            title.setDescription(EngagementApp.getInstance().getString(R.string.circle_attention));
        } else if (itemType == 3) {
            title.setDescription(EngagementApp.getInstance().getString(R.string.circle_recommand_list));
        } else if (itemType == 2) {
            title.setDescription(EngagementApp.getInstance().getString(R.string.circle_new_list));
        }
        return title;
    }

    /**
     * Returns -1 for any type without a case. For example, type 3 or 4 gives -1, while 5 gives the
     * music drawable and 6 the duiduipeng drawable. Callers must check for -1 before using the
     * result as a resource id.
     */
    public static int getIamgeResByType(int type) {
        int res = -1;
        switch (type) {
            case 0:
                res = R.drawable.v2_icon_platform_coterie_photo;
                break;
            case 1:
                res = R.drawable.v2_icon_platform_coterie_video;
                break;
            case 2:
                res = R.drawable.v2_icon_platform_coterie_voice;
                break;
            case 6:
                res = R.drawable.v2_icon_platform_coterie_duiduipeng;
                break;
            case 5:
                res = R.drawable.v2_icon_platform_coterie_music;
                break;
        }
        return res;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public int getLatestDynamicCount() {
        return latestDynamicCount;
    }

    public void setLatestDynamicCount(int latestDynamicCount) {
        this.latestDynamicCount = latestDynamicCount;
    }

    public String getTopicTypeName() {
        return topicTypeName;
    }

    public void setTopicTypeName(String topicTypeName) {
        this.topicTypeName = topicTypeName;
    }

    public String getCircleTypeName() {
        return circleTypeName;
    }

    public void setCircleTypeName(String circleTypeName) {
        this.circleTypeName = circleTypeName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public int getDynamicType() {
        return dynamicType;
    }

    public void setDynamicType(int dynamicType) {
        this.dynamicType = dynamicType;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public int getDynamicCount() {
        return dynamicCount;
    }

    public void setDynamicCount(int dynamicCount) {
        this.dynamicCount = dynamicCount;
    }

    public int getDynamicPraiseCount() {
        return dynamicPraiseCount;
    }

    public void setDynamicPraiseCount(int dynamicPraiseCount) {
        this.dynamicPraiseCount = dynamicPraiseCount;
    }

    public String getPortraitOriginal() {
        return portraitOriginal;
    }

    public void setPortraitOriginal(String portraitOriginal) {
        this.portraitOriginal = portraitOriginal;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getHeat() {
        return heat;
    }

    public void setHeat(int heat) {
        this.heat = heat;
    }

    public int getDynamicCommentCount() {
        return dynamicCommentCount;
    }

    public void setDynamicCommentCount(int dynamicCommentCount) {
        this.dynamicCommentCount = dynamicCommentCount;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getShareOut() {
        return shareOut;
    }

    public void setShareOut(String shareOut) {
        this.shareOut = shareOut;
    }
}
