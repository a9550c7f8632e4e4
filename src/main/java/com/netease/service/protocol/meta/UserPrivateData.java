/*
 * Holds a user's own counts of awards, dynamics, gifts and photos, the nested UserInfo and a VIP
 * flag, all read through getters with no setter in the class.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class UserPrivateData implements Protectable, Serializable {

    private int awardCount;
    private int dynamicCount;
    private int giftCount;
    private int photoCount;
    private UserInfo userInfo;
    private boolean showVipPriv;

    public int getAwardCount() {
        return awardCount;
    }

    public int getDynamicCount() {
        return dynamicCount;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    /**
     * Stays null unless set from outside the class; the class itself never assigns it.
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public boolean isShowVipPriv() {
        return showVipPriv;
    }
}
