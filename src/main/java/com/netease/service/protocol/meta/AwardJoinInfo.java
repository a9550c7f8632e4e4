/*
 * Holds one participant in an award: the user, praise and step counts with their statuses, and
 * three display flags. Most values are public fields that also have getters and setters, so both
 * paths read and write the same state.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class AwardJoinInfo implements Protectable, Serializable {

    /**
     * The counts and statuses are plain ints; the setters store what they are given with no range
     * check, so a negative count is accepted as is.
     */
    public int praiseCount;
    public int praiseStatus;
    public int stepCount;
    public int stepStatus;
    /**
     * Public but with no setter, so it is replaced only by writing the field directly.
     */
    public RankUserInfo user;
    /**
     * Private, unlike isWinner, so this flag and isShowLinPraise change only through
     * setIsCheckJoinList and setIsShowLinPraise.
     */
    private boolean isCheckJoinList;
    private boolean isShowLinPraise;
    /**
     * Public and also set by setIsWinner; both paths change the same flag.
     */
    public boolean isWinner;

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getPraiseStatus() {
        return praiseStatus;
    }

    public void setPraiseStatus(int praiseStatus) {
        this.praiseStatus = praiseStatus;
    }

    public int getStepCount() {
        return stepCount;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public int getStepStatus() {
        return stepStatus;
    }

    public void setStepStatus(int stepStatus) {
        this.stepStatus = stepStatus;
    }

    public RankUserInfo getUser() {
        return user;
    }

    public boolean isCheckJoinList() {
        return isCheckJoinList;
    }

    public void setIsCheckJoinList(boolean isCheckJoinList) {
        this.isCheckJoinList = isCheckJoinList;
    }

    public boolean isShowLinPraise() {
        return isShowLinPraise;
    }

    public void setIsShowLinPraise(boolean isShowLinPraise) {
        this.isShowLinPraise = isShowLinPraise;
    }

    public boolean isWinner() {
        return isWinner;
    }

    public void setIsWinner(boolean isWinner) {
        this.isWinner = isWinner;
    }
}
