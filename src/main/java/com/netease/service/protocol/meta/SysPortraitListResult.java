/*
 * An array of SysPortraitInfo with an int type. type can be replaced through setType. The getter
 * returns the array itself, so changing an item's choosed flag is seen here too.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class SysPortraitListResult implements Protectable, Serializable {

    private SysPortraitInfo[] sysPortraitList;
    private int type;

    public SysPortraitInfo[] getSysPortraitList() {
        return sysPortraitList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
