/*
 * Holds the user's followed circles and created circles, each as a list of CircleAttention
 * entries. It also holds a list of RecommendUserInfo users, a total count for each circle list, a
 * plain count, and a hide flag and portrait string for a friends-dynamic portal. The class is
 * Serializable and Protectable and has only getters and setters with no logic. Every list and
 * string stays null until its setter is called.
 */
package com.netease.idate.circle.common.module;

import com.netease.idate.common.widget.Protectable;
import com.netease.service.protocol.meta.RecommendUserInfo;

import java.io.Serializable;
import java.util.List;

public class CircleAttentionInfo implements Protectable, Serializable {
    private List<CircleAttention> followList;// 关注圈子信息列表
    private List<CircleAttention> myCreatedList;// 创建圈子信息列表
    private List<RecommendUserInfo> friends;
    /**
     * Stored apart from myCreatedList, so it need not equal that list's size.
     */
    private int myCreatedListTotalCount;
    /**
     * Stored apart from followList, so a partial list can come with a larger total.
     */
    private int followListTotalCount;
    private int count ;
    /**
     * A primitive boolean, so it reads false when the data never set it.
     */
    private boolean hideFriendsDynamicPortal;
    private String latestFriendsDynamicPortrait;


    public List<CircleAttention> getFollowList() {
        return followList;
    }

    public void setFollowList(List<CircleAttention> followList) {
        this.followList = followList;
    }

    public List<CircleAttention> getMyCreatedList() {
        return myCreatedList;
    }

    public void setMyCreatedList(List<CircleAttention> myCreatedList) {
        this.myCreatedList = myCreatedList;
    }

    public int getFollowListTotalCount() {
        return followListTotalCount;
    }

    public void setFollowListTotalCount(int followListTotalCount) {
        this.followListTotalCount = followListTotalCount;
    }

    public int getMyCreatedListTotalCount() {
        return myCreatedListTotalCount;
    }

    public void setMyCreatedListTotalCount(int myCreatedListTotalCount) {
        this.myCreatedListTotalCount = myCreatedListTotalCount;
    }

    public List<RecommendUserInfo> getFriends() {
        return friends;
    }

    public void setFriends(List<RecommendUserInfo> friends) {
        this.friends = friends;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getLatestFriendsDynamicPortrait() {
        return latestFriendsDynamicPortrait;
    }

    public void setLatestFriendsDynamicPortrait(String latestFriendsDynamicPortrait) {
        this.latestFriendsDynamicPortrait = latestFriendsDynamicPortrait;
    }

    public boolean isHideFriendsDynamicPortal() {
        return hideFriendsDynamicPortal;
    }

    public void setHideFriendsDynamicPortal(boolean hideFriendsDynamicPortal) {
        this.hideFriendsDynamicPortal = hideFriendsDynamicPortal;
    }
}
