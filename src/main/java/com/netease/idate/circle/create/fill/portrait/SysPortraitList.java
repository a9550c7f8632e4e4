/*
 * Holds a list of SysPortraitInfo in a serializable bean that also implements Protectable. The
 * list is null until set, and the setter stores the reference it is given.
 */
package com.netease.idate.circle.create.fill.portrait;

import com.netease.idate.common.widget.Protectable;
import com.netease.service.protocol.meta.SysPortraitInfo;

import java.io.Serializable;
import java.util.List;

public class SysPortraitList implements Protectable, Serializable {

    private List<SysPortraitInfo> sysPortraitList;

    public List<SysPortraitInfo> getSysPortraitList() {
        return sysPortraitList;
    }

    public void setSysPortraitList(List<SysPortraitInfo> sysPortraitList) {
        this.sysPortraitList = sysPortraitList;
    }

}
