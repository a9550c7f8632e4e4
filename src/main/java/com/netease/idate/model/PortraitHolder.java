/*
 * Wraps one PortraitInfo in a holder object, stored exactly as passed into the constructor.
 */
package com.netease.idate.model;

import com.netease.service.protocol.meta.PortraitInfo;

public class PortraitHolder {
    private PortraitInfo portraitInfo;

    public PortraitHolder(PortraitInfo portraitInfo) {
        this.portraitInfo = portraitInfo;
    }
}
