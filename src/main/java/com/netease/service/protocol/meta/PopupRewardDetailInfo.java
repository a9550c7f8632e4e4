/*
 * One reward entry of a popup, stored as three strings (key, info and extra), each read through a
 * getter.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class PopupRewardDetailInfo implements Protectable, Serializable {

    private String extra;
    private String info;
    private String key;

    public String getExtra() {
        return extra;
    }

    public String getInfo() {
        return info;
    }

    public String getKey() {
        return key;
    }
}
