/*
 * Read-only page of GiftRecord entries with count and totalCount ints. The counts are stored
 * values, not computed from the list.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;
import java.util.List;

public class GiftRecords implements Protectable, Serializable {

    private int count;
    private List<GiftRecord> gifts;
    private int totalCount;

    public int getCount() {
        return count;
    }

    public List<GiftRecord> getGifts() {
        return gifts;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
