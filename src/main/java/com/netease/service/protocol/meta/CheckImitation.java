/*
 * Carries an ImitationInfo and a ShowInfo side by side. Each is set and read on its own and stays
 * null until its setter is called.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

public class CheckImitation implements Protectable {

    private ImitationInfo imitationInfo;

    private ShowInfo showInfo;

    public ImitationInfo getImitationInfo() {
        return imitationInfo;
    }

    public void setImitationInfo(ImitationInfo imitationInfo) {
        this.imitationInfo = imitationInfo;
    }

    public ShowInfo getShowInfo() {
        return showInfo;
    }

    public void setShowInfo(ShowInfo showInfo) {
        this.showInfo = showInfo;
    }
}
