/*
 * Holds an array of PictureInfo entries behind a plain getter and setter; the array stays null
 * until set.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

public class GetUnLockPicListResult implements Protectable {
    private PictureInfo[] pictureInfos;

    public PictureInfo[] getPictureInfos() {
        return pictureInfos;
    }

    public void setPictureInfos(PictureInfo[] pictureInfos) {
        this.pictureInfos = pictureInfos;
    }
}
