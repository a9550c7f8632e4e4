/*
 * Holds a code, a giftId, a LuckyPairInfo and an int array randomList. giftId and randomList are
 * public, so they can be assigned directly as well as read through getters.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class GetLuckyCard implements Protectable, Serializable {

    private int code;
    public int giftId;
    private LuckyPairInfo pairInfo;
    public int[] randomList;

    public int getCode() {
        return code;
    }

    public int getGiftId() {
        return giftId;
    }

    public LuckyPairInfo getPairInfo() {
        return pairInfo;
    }

    public int[] getRandomList() {
        return randomList;
    }
}
