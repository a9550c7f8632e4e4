/*
 * Read-only result made of a DynamicInfo array, its count and totalCount, and a showAddDynamic
 * flag. The array getter hands out the stored array itself, so edits to it change this object.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class DynamicListResult implements Protectable, Serializable {

    private int count;
    private DynamicInfo[] list;
    private int totalCount;
    private boolean showAddDynamic;

    public int getCount() {
        return count;
    }

    public DynamicInfo[] getList() {
        return list;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isShowAddDynamic() {
        return showAddDynamic;
    }
}
