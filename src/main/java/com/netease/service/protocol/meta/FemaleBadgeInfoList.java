/*
 * Holds a user's badge tasks split into finished and unfinished UserTaskInfo lists, plus lottery
 * tips text and a lottery status, which the header note gives as 0 drawing and 1 already drawn.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.util.ArrayList;

//===============================================
//获取用户勋章信息列表
//抽奖提示
//抽奖状态 0：抽奖中 1：已经 抽过
//===============================================
public class FemaleBadgeInfoList implements Protectable {
    private String lotteryTips;
    private int lotteryStatus;
    private ArrayList<UserTaskInfo> finishList;
    private ArrayList<UserTaskInfo> unfinishList;
    public ArrayList<UserTaskInfo> getFinishList() {
        return finishList;
    }
    public void setFinishList(ArrayList<UserTaskInfo> finishList) {
        this.finishList = finishList;
    }
    public ArrayList<UserTaskInfo> getUnfinishList() {
        return unfinishList;
    }
    public void setUnfinishList(ArrayList<UserTaskInfo> unfinishList) {
        this.unfinishList = unfinishList;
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
    /**
     * Stores the status as given, with no range check against 0 or 1.
     */
    public void setLotteryStatus(int status) {
        this.lotteryStatus = status;
    }
}
