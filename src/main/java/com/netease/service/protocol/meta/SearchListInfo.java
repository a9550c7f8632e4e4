/*
 * A page of SearchUserInfo results with count and totalCount.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchListInfo implements Protectable, Serializable {

    private int count;
    private ArrayList<SearchUserInfo> searchList;
    private int totalCount;

    public int getCount() {
        return count;
    }

    /**
     * Changes only count. searchList and totalCount stay as they were, so count can be made to
     * differ from the list's size.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<SearchUserInfo> getSearchList() {
        return searchList;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
