/*
 * Callback for the start and the end of a picture upload, as driven by PictureUploader and
 * PictureUploadCallback.
 */
package com.netease.idate.d.yixinadd;

public interface UploadListener {
    void onUploadFinish();

    void onUploadStart();
}
