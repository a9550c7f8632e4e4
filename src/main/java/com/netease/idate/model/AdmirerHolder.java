/*
 * Wraps one AdmirerUserInfo in a holder object, storing it exactly as passed to the constructor.
 */
package com.netease.idate.model;

import com.netease.service.protocol.meta.AdmirerUserInfo;

public class AdmirerHolder {
    private AdmirerUserInfo admirerUserInfo;

    public AdmirerHolder(AdmirerUserInfo admirerUserInfo) {
        this.admirerUserInfo = admirerUserInfo;
    }
}
