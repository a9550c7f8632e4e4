/*
 * Wraps one SysPortraitListResult supplied to the constructor. getSysPortraitList returns that
 * same reference, and there is no setter to replace it.
 */
package com.netease.idate.model;

import com.netease.service.protocol.meta.SysPortraitListResult;

public class SysPortraitHolder {
    private SysPortraitListResult sysPortraitList;

    public SysPortraitHolder(SysPortraitListResult sysPortraitList) {
        this.sysPortraitList = sysPortraitList;
    }

    public SysPortraitListResult getSysPortraitList() {
        return sysPortraitList;
    }
}
