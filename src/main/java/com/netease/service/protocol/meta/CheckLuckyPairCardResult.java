package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

/**
 * Holds a lucky-pair check result: card list, pair info, price and times, all read-only.
 */
public class CheckLuckyPairCardResult implements Protectable, Serializable {

    private int[] cardList;
    private LuckyPairInfo pairInfo;
    private int price;
    private int times;

    /**
     * Returns the stored array itself, so writes into it change this object; a null array is
     * passed through unchanged.
     */
    public int[] getCardList() {
        return cardList;
    }

    public LuckyPairInfo getPairInfo() {
        return pairInfo;
    }

    public int getPrice() {
        return price;
    }

    public int getTimes() {
        return times;
    }
}
