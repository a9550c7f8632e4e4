/*
 * Read-only bundle of a UserInfo, a BirthdayRewardInfo, three PopupRewardInfo values
 * (channelLayerInfo, lotteryInfo and rewardInfo), the ints expire, nonce and signature, a
 * forceRealAuthTips string and an openFate flag. No field has a setter, and no method combines
 * them. Each getter returns its field as stored, so the object fields may be null.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class LoginUserInfo implements Protectable, Serializable {

    private BirthdayRewardInfo birthdayTipsInfo;
    private PopupRewardInfo channelLayerInfo;
    private int expire;
    private String forceRealAuthTips;
    private PopupRewardInfo lotteryInfo;
    private int nonce;
    private PopupRewardInfo rewardInfo;
    private int signature;
    private UserInfo userInfo;
    private boolean openFate;

    public BirthdayRewardInfo getBirthdayTipsInfo() {
        return birthdayTipsInfo;
    }

    public PopupRewardInfo getChannelLayerInfo() {
        return channelLayerInfo;
    }

    public int getExpire() {
        return expire;
    }

    public String getForceRealAuthTips() {
        return forceRealAuthTips;
    }

    public PopupRewardInfo getLotteryInfo() {
        return lotteryInfo;
    }

    public int getNonce() {
        return nonce;
    }

    public PopupRewardInfo getRewardInfo() {
        return rewardInfo;
    }

    public int getSignature() {
        return signature;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public boolean isOpenFate() {
        return openFate;
    }
}
