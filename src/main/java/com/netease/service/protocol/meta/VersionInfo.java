/*
 * Holds a download URL, an int version and two flags, each read through a getter and never
 * assigned inside the class.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class VersionInfo implements Protectable, Serializable {

    private String downUrl;
    private int version;
    private boolean forceUpdate;
    private boolean hasNew;

    public String getDownUrl() {
        return downUrl;
    }

    public int getVersion() {
        return version;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public boolean isHasNew() {
        return hasNew;
    }
}
