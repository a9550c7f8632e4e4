/*
 * A page of DynamicNoticeInfo entries with count and totalCount stored beside the list. Neither
 * number is computed from the list, so either can differ from its size.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;
import java.util.List;

public class NotifyInfo implements Protectable, Serializable {

    private int count;
    private List<DynamicNoticeInfo> list;
    private int totalCount;

    public int getCount() {
        return count;
    }

    public List<DynamicNoticeInfo> getList() {
        return list;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
