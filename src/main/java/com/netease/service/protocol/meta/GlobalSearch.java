/*
 * Mutable pair of a SmallPortraitInfo and an int state, each with a plain getter and setter.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class GlobalSearch implements Protectable, Serializable {

    private SmallPortraitInfo smallPortraitInfo;
    private int state;

    public SmallPortraitInfo getSmallPortraitInfo() {
        return smallPortraitInfo;
    }

    /**
     * Stores the given reference as is; a null is accepted and comes back from the getter.
     */
    public void setSmallPortraitInfo(SmallPortraitInfo smallPortraitInfo) {
        this.smallPortraitInfo = smallPortraitInfo;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
