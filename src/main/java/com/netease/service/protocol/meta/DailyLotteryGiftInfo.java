/*
 * Read-only holder of a giftId, a rewardDesc, the int codes rewardType and type, and a UserInfo.
 * Nothing in the class interprets the int codes, and each field is reachable only through its
 * getter.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class DailyLotteryGiftInfo implements Protectable, Serializable {

    private long giftId;
    private String rewardDesc;
    private int rewardType;
    private int type;
    private UserInfo userInfo;

    public long getGiftId() {
        return giftId;
    }

    public String getRewardDesc() {
        return rewardDesc;
    }

    public int getRewardType() {
        return rewardType;
    }

    public int getType() {
        return type;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
