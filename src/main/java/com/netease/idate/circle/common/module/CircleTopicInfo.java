/*
 * A read-only page of circles with no setters; totalCount is a separate field, not derived from
 * the size of list.
 */
package com.netease.idate.circle.common.module;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;
import java.util.List;

/**
 * 某个话题下的一页圈子
 */
public class CircleTopicInfo implements Protectable, Serializable {
    private List<CircleInfo> list;
    private int totalCount;

    public List<CircleInfo> getList() {
        return list;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
