/*
 * Holds a list of AdmirerUserInfo entries with singleswitch and totalCount ints. Only the list can
 * be replaced, through setList, which stores the caller's reference; totalCount is a stored value,
 * not the list's size.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;
import java.util.List;

public class DefenderListinfo implements Protectable, Serializable {

    private List<AdmirerUserInfo> list;
    private int singleswitch;
    private int totalCount;

    public List<AdmirerUserInfo> getList() {
        return list;
    }

    public void setList(List<AdmirerUserInfo> list) {
        this.list = list;
    }

    public int getSingleswitch() {
        return singleswitch;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
