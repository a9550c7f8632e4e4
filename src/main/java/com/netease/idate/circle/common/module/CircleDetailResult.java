/*
 * Wraps one CircleInfo together with three flags on the viewer's relation to it: owner, official
 * and follow. It has only accessors, so the flags read false and circleInfo reads null until they
 * are set.
 */
package com.netease.idate.circle.common.module;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class CircleDetailResult implements Protectable, Serializable {
    private boolean isCircleOwner;
    private boolean isOfficialCircle;
    private boolean isFollow;
    private CircleInfo circleInfo;

    public boolean isCircleOwner() {
        return isCircleOwner;
    }

    /**
     * The setter keeps the Is of the field name, while the getter is isCircleOwner; the other two
     * flags follow the same pattern.
     */
    public void setIsCircleOwner(boolean isCircleOwner) {
        this.isCircleOwner = isCircleOwner;
    }

    public boolean isOfficialCircle() {
        return isOfficialCircle;
    }

    public void setIsOfficialCircle(boolean isOfficialCircle) {
        this.isOfficialCircle = isOfficialCircle;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setIsFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

    public CircleInfo getCircleInfo() {
        return circleInfo;
    }

    public void setCircleInfo(CircleInfo circleInfo) {
        this.circleInfo = circleInfo;
    }
}
