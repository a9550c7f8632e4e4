package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class CoverAdPic implements Protectable, Serializable {

    private long expireTime;
    private long picId;
    private String url;

    public long getExpireTime() {
        return expireTime;
    }

    public long getPicId() {
        return picId;
    }

    public String getUrl() {
        return url;
    }

    public static CoverAdPic fromJson(String json) {
        return new com.google.gson.Gson().fromJson(json, CoverAdPic.class);
    }
}
