/*
 * Listener for the NOS transfer of a MessageUploadTask. Progress, context creation and
 * cancellation are only printed. A successful response replaces the message's media url with the
 * token's url and sends the message. A failure marks the message failed and passes the HTTP code
 * to the task.
 */
package com.netease.service.media;

import com.netease.cloud.nos.android.core.CallRet;
import com.netease.cloud.nos.android.core.Callback;
import com.netease.idate.api.IdateApi;
import com.netease.service.protocol.meta.BaseData;

class UploadCallback implements Callback {
    final MessageUploadTask task;

    UploadCallback(MessageUploadTask task) {
        this.task = task;
    }

    @Override
    public void onUploadContextCreate(Object fileParam, String oldUploadContext, String newUploadContext) {
        System.out.println("onUploadContextCreate.......");
    }

    @Override
    public void onProcess(Object fileParam, long uploaded, long total) {
        System.out.println("onProcess......." + "current = " + uploaded + ", total = " + total);
    }

    @Override
    public void onSuccess(CallRet result) {
        System.out.println("onSuccess......." + result.getHttpCode());
        // Only when result.isOK() is true is the media url replaced by the token's url and the
        // message sent. Otherwise nothing follows.
        if (result.isOK()) {
            task.message.setMediaUrl(task.uploadToken.getUrl());
            IdateApi.getInstance().sendMessage(task.message, new SendMessageCallback(this, task.message));
        }
    }

    @Override
    public void onFailure(CallRet result) {
        System.out.println("onFailure.......");
        // markFailed runs first, so the message is already stored as failed and the type-32
        // loop-back is already sent before interceptData sees the HTTP code.
        task.markFailed();
        task.interceptData(result.getHttpCode(), (BaseData) null);
    }

    @Override
    public void onCanceled(CallRet result) {
        System.out.println("onCanceled.......");
    }
}
