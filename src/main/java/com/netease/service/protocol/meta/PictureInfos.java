/*
 * A page of PictureInfo items with count, totalCount and freeTimes stored as given. The counts are
 * not derived from the array's length, and all fields are only read through getters.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class PictureInfos implements Protectable, Serializable {

    private int count;
    private int freeTimes;
    private PictureInfo[] pictureInfos;
    private int totalCount;

    public int getCount() {
        return count;
    }

    public int getFreeTimes() {
        return freeTimes;
    }

    public PictureInfo[] getPictureInfos() {
        return pictureInfos;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
