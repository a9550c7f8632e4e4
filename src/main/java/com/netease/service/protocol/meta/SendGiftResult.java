/*
 * Answer to sending a gift: a ChatItemInfo, the coin balance, crownId, freeTimes, intimacy,
 * privacy and private video URLs, a thanks text, userLevel and usercp. All fields are private with
 * getters only. crownId is an int here, as in RankUserInfo, while MessageList and
 * RecommendUserInfo hold it as a long.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class SendGiftResult implements Protectable, Serializable {

    private ChatItemInfo chatItemInfo;
    private long coinBalance;
    private int crownId;
    private int freeTimes;
    private int intimacy;
    private String privacyUrl;
    private String privateVedioUrl;
    private String thanks;
    private int userLevel;
    private long usercp;

    public ChatItemInfo getChatItemInfo() {
        return chatItemInfo;
    }

    public long getCoinBalance() {
        return coinBalance;
    }

    public int getCrownId() {
        return crownId;
    }

    public int getFreeTimes() {
        return freeTimes;
    }

    public int getIntimacy() {
        return intimacy;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getPrivateVedioUrl() {
        return privateVedioUrl;
    }

    public String getThanks() {
        return thanks;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public long getUsercp() {
        return usercp;
    }
}
