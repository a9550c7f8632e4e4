/*
 * Holds one page of award notices with count and totalCount, all read-only.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;
import java.util.List;

public class AwardNoticeList implements Protectable, Serializable {

    private int count;
    private List<AwardNoticeInfo> list;
    private int totalCount;

    public int getCount() {
        return count;
    }

    public List<AwardNoticeInfo> getList() {
        return list;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
