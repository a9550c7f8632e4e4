/*
 * A message remark with content, photoUrl and url read through getters. Only content and
 * imageResId have setters, so those two are the fields callers can change after the object is
 * filled.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class MsgRemarkInfo implements Protectable, Serializable {

    private String content;
    private String photoUrl;
    private String url;
    private int imageResId;

    public String getContent() {
        return content;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }
}
