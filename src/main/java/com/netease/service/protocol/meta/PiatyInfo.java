/*
 * Pairs one PhotoInfo with a title; both are only read through getters.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class PiatyInfo implements Protectable, Serializable {

    private PhotoInfo photoInfo;
    private String title;

    public PhotoInfo getPhotoInfo() {
        return photoInfo;
    }

    public String getTitle() {
        return title;
    }
}
