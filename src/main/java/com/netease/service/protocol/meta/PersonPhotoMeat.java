/*
 * Holds an array of PictureInfo and a totalCount stored apart from it, so the count need not equal
 * the array's length.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class PersonPhotoMeat implements Protectable, Serializable {

    private PictureInfo[] pictureInfos;
    private int totalCount;

    public PictureInfo[] getPictureInfos() {
        return pictureInfos;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
