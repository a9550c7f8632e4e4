/*
 * Holds a banner's image URL and the URL it opens. There are no setters, so both values are filled
 * from outside.
 */
package com.netease.idate.circle.detail.model;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

/**
 * 圈子动态列表顶部的横幅: 图片和点开的网址
 */
public class BannerInfo implements Protectable, Serializable {
    private String picUrl;
    private String url;

    public String getPicUrl() {
        return picUrl;
    }

    public String getUrl() {
        return url;
    }
}
