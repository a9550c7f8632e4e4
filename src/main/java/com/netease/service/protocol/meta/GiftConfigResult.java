/*
 * Read-only holder of two url strings, cardUrl and url, and an int version, each exposed through a
 * getter only.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class GiftConfigResult implements Protectable, Serializable {

    private String cardUrl;
    private String url;
    private int version;

    public String getCardUrl() {
        return cardUrl;
    }

    public String getUrl() {
        return url;
    }

    public int getVersion() {
        return version;
    }
}
