/*
 * Holds a circle's id and portrait. There are no setters, so both values are filled from outside.
 */
package com.netease.idate.circle.friendsdynamic.model;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

/**
 * 圈子的简要信息: id 和头像
 */
public class CircleSimpleInfo implements Protectable, Serializable {
    private long id;
    private String portrait;

    public long getId() {
        return id;
    }

    public String getPortrait() {
        return portrait;
    }
}
