/*
 * Wraps one CircleInfo in a serializable bean that also implements Protectable; getCircleInfo
 * returns null until the setter runs.
 */
package com.netease.idate.circle.create.fill.model;

import com.netease.idate.circle.common.module.CircleInfo;
import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class CircleInfoBean implements Protectable, Serializable {
    public CircleInfo getCircleInfo() {
        return circleInfo;
    }

    public void setCircleInfo(CircleInfo circleInfo) {
        this.circleInfo = circleInfo;
    }

    private CircleInfo circleInfo;
}
