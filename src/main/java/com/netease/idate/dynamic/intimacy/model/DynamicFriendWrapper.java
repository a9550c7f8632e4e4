/*
 * One page of intimacy friends, with a total count kept apart from the list. There are no setters,
 * so both values are filled from outside.
 */
package com.netease.idate.dynamic.intimacy.model;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;
import java.util.List;

/**
 * 亲密好友列表的一页
 */
public class DynamicFriendWrapper implements Protectable, Serializable {
    private List<DynamicFriendInfoVO> list;
    private int totalCount;

    public List<DynamicFriendInfoVO> getList() {
        return list;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
