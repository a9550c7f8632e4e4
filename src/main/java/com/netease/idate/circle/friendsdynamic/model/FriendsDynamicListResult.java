/*
 * One object plays two roles. list, count, totalCount and timestamp mirror the latest page, while
 * dateList collects the items of every page merged through setDateList. Each merge overwrites the
 * page fields and appends the new items, so after pages A and then B, dateList holds A's items
 * followed by B's.
 */
package com.netease.idate.circle.friendsdynamic.model;

import com.netease.idate.common.widget.Protectable;
import com.netease.service.protocol.meta.DynamicInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 好友动态的一页(list, count, totalCount, timestamp); dateList 累积已加载的各页
 */
public class FriendsDynamicListResult implements Protectable, Serializable {
    private List<DynamicInfo> list;
    private int count;
    private int totalCount;
    private long timestamp;
    /**
     * Because the field is transient, the accumulated items are not carried across Java
     * serialization.
     */
    private transient List<DynamicInfo> dateList = new ArrayList<DynamicInfo>();

    public List<DynamicInfo> getList() {
        return list;
    }

    public int getCount() {
        return count;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * 下一页请求带上的时间戳
     */
    public long getTimestamp() {
        return timestamp;
    }

    public List<DynamicInfo> getDateList() {
        return dateList;
    }

    /**
     * 接上新加载的一页
     */
    public void setDateList(FriendsDynamicListResult page, boolean hasMore) {
        list = page.list;
        count = page.count;
        totalCount = page.totalCount;
        timestamp = page.timestamp;
        // A page without a list adds no items, but its count, totalCount and timestamp still
        // replace the old values.
        if (page.list != null) {
            dateList.addAll(page.list);
        }
    }
}
