package com.netease.service.media;

import com.netease.idate.api.IdateApi;
import com.netease.service.protocol.meta.BaseData;

/**
 * Upload listener for MessageUploadTask. Only the success and failure results lead to further
 * work.
 */
class UploadCallback implements com.netease.cloud.nos.android.b.c_2 {
    final MessageUploadTask task;

    UploadCallback(MessageUploadTask task) {
        this.task = task;
    }

    @Override
    public void a(Object uploadContext, String accessToken, String url) {
        System.out.println("onUploadContextCreate.......");
    }

    @Override
    public void a(Object uploadContext, long uploaded, long total) {
        System.out.println("onProcess......." + "current = " + uploaded + ", total = " + total);
    }

    @Override
    public void a(com.netease.cloud.nos.android.b.b_2 result) {
        System.out.println("onSuccess......." + result.a());
        // Only when result.c() is true is the media url replaced by the token's url and the
        // message sent. Otherwise nothing follows.
        if (result.c()) {
            task.message.setMediaUrl(task.uploadToken.getUrl());
            IdateApi.getInstance().sendMessage(task.message, new SendMessageCallback(this, task.message));
        }
    }

    @Override
    public void b(com.netease.cloud.nos.android.b.b_2 result) {
        System.out.println("onFailure.......");
        // markFailed stores the failed message and posts loop-back 32 before the result reaches
        // interceptData.
        task.markFailed();
        task.interceptData(result.a(), (BaseData) null);
    }

    @Override
    public void c(com.netease.cloud.nos.android.b.b_2 result) {
        // A cancel leaves the message status unchanged.
        System.out.println("onCanceled.......");
    }
}
