/*
 * Extends SmallPortraitInfo with two flags, abroad and video-auth, each with a plain getter and
 * setter; both read false until set.
 */
package com.netease.idate.circle.common.module;

import com.netease.idate.common.widget.Protectable;
import com.netease.service.protocol.meta.SmallPortraitInfo;

import java.io.Serializable;

public class CircleFollowerInfo extends SmallPortraitInfo implements Protectable, Serializable {
    private boolean isAbroad;
    private boolean hasVideoAuth;//是否认证
    public boolean isAbroad() {return this.isAbroad;}

    /**
     * Drops the is of the field name: the pair is isAbroad() and setAbroad().
     */
    public void setAbroad(boolean isAbroad) {this.isAbroad = isAbroad;}

    public boolean isHasVideoAuth() {
        return hasVideoAuth;
    }

    public void setHasVideoAuth(boolean hasVideoAuth) {
        this.hasVideoAuth = hasVideoAuth;
    }
}
