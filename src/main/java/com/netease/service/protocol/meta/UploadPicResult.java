package com.netease.service.protocol.meta;

/**
 * Unlike the sibling result classes, this one does not implement Protectable; pictureInfo stays
 * null until it is set.
 */
public class UploadPicResult {

    private int code;

    private PictureInfo pictureInfo;

    /**
     * @return the code
     */
    public int getCode() {
        return code;
    }

    /**
     * @param code the code to set
     */
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * @return the pictureInfo
     */
    public PictureInfo getPictureInfo() {
        return pictureInfo;
    }

    /**
     * @param pictureInfo the pictureInfo to set
     */
    public void setPictureInfo(PictureInfo pictureInfo) {
        this.pictureInfo = pictureInfo;
    }
}
