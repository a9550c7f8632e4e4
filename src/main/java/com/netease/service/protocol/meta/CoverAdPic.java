/*
 * Carries an image url together with a long expireTime, both read-only through getters.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class CoverAdPic implements Protectable, Serializable {

    private long expireTime;
    private String url;

    public long getExpireTime() {
        return expireTime;
    }

    public String getUrl() {
        return url;
    }
}
