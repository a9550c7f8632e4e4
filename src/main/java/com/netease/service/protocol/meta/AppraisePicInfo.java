/*
 * Protectable pair of a picture description and a tips string, stored exactly as set, with no
 * checks or defaults.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

public class AppraisePicInfo implements Protectable {
    private PictureInfo picInfo;
    private String tips;

    public PictureInfo getPicInfo() {
        return picInfo;
    }

    public void setPicInfo(PictureInfo picInfo) {
        this.picInfo = picInfo;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
