/*
 * Holds a giftId and an isShow flag. Both are public fields that can be written directly or
 * through their setters; the isShow() method shares its name with the field.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class LuckyPairCardInfo implements Protectable, Serializable {

    public int giftId;
    public boolean isShow;

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }
}
