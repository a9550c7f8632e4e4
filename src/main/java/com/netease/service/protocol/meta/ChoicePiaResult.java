/*
 * Holds one page of choice entries with count and totalCount, all read-only.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;
import java.util.List;

public class ChoicePiaResult implements Protectable, Serializable {

    private List<DynamicChoicePiaInfo> choicePiaList;
    private int count;
    private int totalCount;

    public List<DynamicChoicePiaInfo> getChoicePiaList() {
        return choicePiaList;
    }

    public int getCount() {
        return count;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
