/*
 * Holds one page of awards with banners, count, countdown, a timestamp and totalCount, all
 * read-only.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;
import java.util.List;

public class AwardList implements Protectable, Serializable {

    private List<RecommendActivityInfo> bannerList;
    private int count;
    private int countDown;
    private List<AwardInfo> list;
    /**
     * Kept as a String and never parsed here, so any format checks fall to the caller.
     */
    private String timestamp;
    private int totalCount;

    public List<RecommendActivityInfo> getBannerList() {
        return bannerList;
    }

    public int getCount() {
        return count;
    }

    public int getCountDown() {
        return countDown;
    }

    /**
     * Returns the stored list itself; a null list is passed to the caller unchanged.
     */
    public List<AwardInfo> getList() {
        return list;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
