/*
 * Holds a picture URL and a target URL, both read-only.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class BestCPInfo implements Protectable, Serializable {

    private String picUrl;
    private String url;

    public String getPicUrl() {
        return picUrl;
    }

    public String getUrl() {
        return url;
    }
}
