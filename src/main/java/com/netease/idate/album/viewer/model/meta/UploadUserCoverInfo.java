package com.netease.idate.album.viewer.model.meta;

/**
 * Answer to a cover upload: the address of the stored cover picture.
 */
public class UploadUserCoverInfo {
    private String coverPicUrl;

    public String getCoverPicUrl() {
        return coverPicUrl;
    }
}
