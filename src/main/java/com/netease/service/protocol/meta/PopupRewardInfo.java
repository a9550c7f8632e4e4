/*
 * A popup's title with an array of PopupRewardDetailInfo entries. The getter returns the array
 * itself, not a copy.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class PopupRewardInfo implements Protectable, Serializable {

    private String title;
    private PopupRewardDetailInfo[] rewards;

    public String getTitle() {
        return title;
    }

    public PopupRewardDetailInfo[] getRewards() {
        return rewards;
    }
}
