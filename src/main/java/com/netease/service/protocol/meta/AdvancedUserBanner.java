/*
 * Holds a banner's show index, target URL and purchased flag. Only the purchased flag has a
 * setter, so it is the one value that can change after the object is built.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class AdvancedUserBanner implements Protectable, Serializable {

    private int showIndex;
    private String targetUrl;
    private boolean purchased;

    public int getShowIndex() {
        return showIndex;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }
}
