/*
 * Wraps a SendLuckyCard passed to the constructor and returns that same reference from
 * getLuckyCard.
 */
package com.netease.idate.model;

import com.netease.service.protocol.meta.SendLuckyCard;

public class SendLuckyCardHolder {
    private SendLuckyCard luckyCard;

    public SendLuckyCardHolder(SendLuckyCard luckyCard) {
        this.luckyCard = luckyCard;
    }

    public SendLuckyCard getLuckyCard() {
        return luckyCard;
    }
}
