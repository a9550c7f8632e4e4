/*
 * Describes a patch by md5, name and url, plus a checkMd5Success flag.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class PatchInfo implements Protectable, Serializable {

    private String md5;
    private String name;
    private String url;
    /**
     * The only field with a setter. Nothing here compares md5 with anything, so the flag stays
     * false until a caller sets it after its own check.
     */
    private boolean checkMd5Success;

    public String getMd5() {
        return md5;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCheckMd5Success() {
        return checkMd5Success;
    }

    public void setCheckMd5Success(boolean checkMd5Success) {
        this.checkMd5Success = checkMd5Success;
    }
}
