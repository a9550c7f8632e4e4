/*
 * A system portrait with an id and a URL. choosed is the one field callers can change, through
 * setChoosed; Java sets it false when an instance is built.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class SysPortraitInfo implements Protectable, Serializable {

    private int id;
    private String url;
    private boolean choosed;

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
