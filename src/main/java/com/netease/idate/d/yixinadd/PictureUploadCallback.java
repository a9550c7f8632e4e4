/*
 * Receives the picture upload result for a PictureUploader. On success it records the upload time,
 * shows the success tip and notifies the uploader's listener. On error it notifies the listener
 * first and then toasts the server's message. Both paths call onUploadFinish, so a listener that
 * showed progress in onUploadStart can always close it.
 */
package com.netease.idate.d.yixinadd;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.config.AppSettings;
import com.netease.service.protocol.meta.PictureInfo;

class PictureUploadCallback extends LifecycleCallback<PictureInfo.PictureInfoWrapper> {

    final PictureUploader owner;

    PictureUploadCallback(PictureUploader owner) {
        this.owner = owner;
    }

    @Override
    protected void onData(int statusCode, String message, PictureInfo.PictureInfoWrapper data) {
        AppSettings.setLastUploadTime(this.owner.context, System.currentTimeMillis());
        ToastUtil.showToastRes(this.owner.context, R.string.rec_upload_picture_result2);
        if (this.owner.callback != null) {
            this.owner.callback.onUploadFinish();
        }
    }

    @Override
    protected void onError(int statusCode, String message) {
        if (this.owner.callback != null) {
            this.owner.callback.onUploadFinish();
        }
        ToastUtil.showToast(this.owner.context, message);
    }
}
