/*
 * Carries a result code, a text and a PictureInfo. The picture is either passed in directly or
 * unwrapped from a PictureInfoWrapper by the second constructor.
 */
package com.netease.idate.model;

import com.netease.service.protocol.meta.PictureInfo;

public class PictureInfoHolder {
    private int code;
    private String text;
    private PictureInfo pictureInfo;

    public PictureInfoHolder(int code, String text, PictureInfo pictureInfo) {
        this.code = code;
        this.text = text;
        this.pictureInfo = pictureInfo;
    }

    /**
     * A bare null third argument matches both constructors and is ambiguous, so it needs a cast to
     * pick one.
     */
    public PictureInfoHolder(int code, String text, PictureInfo.PictureInfoWrapper wrapper) {
        this.code = code;
        this.text = text;
        // A null wrapper leaves pictureInfo at its default of null, so getPictureInfo then returns
        // null.
        if (wrapper != null) {
            this.pictureInfo = wrapper.getPictureInfo();
        }
    }

    public PictureInfo getPictureInfo() {
        return pictureInfo;
    }

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }
}
