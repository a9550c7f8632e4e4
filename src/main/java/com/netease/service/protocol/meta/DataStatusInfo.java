/*
 * Bundles status values for the client. These are finishTask, a new dynamic praise flag, the
 * latest friends dynamic portrait URL and a flag to hide the friends dynamic portal. They also
 * include the award notice flag, lottery tips and status, a white list flag and a list of
 * AppBroadCastInfo entries. Every member is a plain getter and setter pair with no checks, and
 * several fields are declared after the accessors that use them, which Java allows.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.util.ArrayList;

public class DataStatusInfo implements Protectable {
    private int finishTask;
    private boolean hasNewDynamicPraise;
    private String latestFriendsDynamicPortrait;
    private boolean hideFriendsDynamicPortal;

    public int getFinishTask() {
        return finishTask;
    }

    public void setFinishTask(int finishTask) {
        this.finishTask = finishTask;
    }

    public boolean isHasNewDynamicPraise() {
        return hasNewDynamicPraise;
    }

    public void setHasNewDynamicPraise(boolean hasNewDynamicPraise) {
        this.hasNewDynamicPraise = hasNewDynamicPraise;
    }

    public boolean isHasAwardNotice() {
        return hasAwardNotice;
    }

    public void setHasAwardNotice(boolean hasAwardNotice) {
        this.hasAwardNotice = hasAwardNotice;
    }

    public String getLotteryTips() {
        return lotteryTips;
    }

    public void setLotteryTips(String lotteryTips) {
        this.lotteryTips = lotteryTips;
    }

    public int getLotteryStatus() {
        return lotteryStatus;
    }

    public void setLotteryStatus(int lotteryStatus) {
        this.lotteryStatus = lotteryStatus;
    }

    /**
     * The getter is named isWhiteUser and the setter setWhiteUser; both use the field that is also
     * named isWhiteUser.
     */
    public boolean isWhiteUser() {
        return isWhiteUser;
    }

    /**
     * The parameter has the same name as the field, so the this. prefix is what makes the
     * assignment reach the field.
     */
    public void setWhiteUser(boolean isWhiteUser) {
        this.isWhiteUser = isWhiteUser;
    }

    // 是否有抽奖信息
    private boolean hasAwardNotice;
    private String lotteryTips;
    private int lotteryStatus;
    // 是否为白名单用户
    private boolean isWhiteUser;
    /**
     * The broadcast list is stored by reference and is null until setList is called.
     */
    private ArrayList<AppBroadCastInfo> list;

    public ArrayList<AppBroadCastInfo> getList() {
        return list;
    }

    public void setList(ArrayList<AppBroadCastInfo> list) {
        this.list = list;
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
