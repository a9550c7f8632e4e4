/*
 * One page of a circle's followers, with the page count and the total. The setters allow a page to
 * be built or changed in the app as well as loaded.
 */
package com.netease.idate.circle.follower;

import com.netease.idate.circle.common.module.CircleFollowerInfo;
import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;
import java.util.List;

/**
 * 圈子关注者列表的一页
 */
public class CircleFollowInfo implements Protectable, Serializable {
    private List<CircleFollowerInfo> list;
    /**
     * Set only through setCount or from outside; nothing here ties it to list.size().
     */
    private int count;
    private int totalCount;

    public List<CircleFollowerInfo> getList() {
        return list;
    }

    public void setList(List<CircleFollowerInfo> list) {
        this.list = list;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
