/*
 * Holds one page of award participants with count, totalCount and removeTimes. Only count and list
 * can be set from outside.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;
import java.util.ArrayList;

public class AwardJoinInfoList implements Protectable, Serializable {

    private int count;
    private ArrayList<AwardJoinInfo> list;
    /**
     * Has no setter, so it keeps the value it was filled with.
     */
    private int removeTimes;
    private int totalCount;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<AwardJoinInfo> getList() {
        return list;
    }

    /**
     * Stores the given list reference itself, so later changes by the caller show through getList.
     */
    public void setList(ArrayList<AwardJoinInfo> list) {
        this.list = list;
    }

    public int getRemoveTimes() {
        return removeTimes;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
