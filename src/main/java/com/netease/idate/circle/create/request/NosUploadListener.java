/*
 * Upload callback for CreateCircleRequest that forwards success and failure to the request's
 * CreateCircleCallback; context creation, progress and cancellation do nothing.
 */
package com.netease.idate.circle.create.request;

import com.netease.cloud.nos.android.core.CallRet;
import com.netease.cloud.nos.android.core.Callback;

class NosUploadListener implements Callback {

    final CreateCircleRequest owner;

    NosUploadListener(CreateCircleRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onUploadContextCreate(Object object, String oldUploadContext, String newUploadContext) {

    }

    @Override
    public void onProcess(Object object, long curr, long total) {

    }

    @Override
    public void onSuccess(CallRet ret) {
        if (owner.callback != null) {
            // The URL comes from the request's upload token, not from the upload result.
            owner.callback.onSuccess(owner.uploadToken.getUrl());
        }
    }

    @Override
    public void onFailure(CallRet ret) {
        if (owner.callback != null) {
            owner.callback.onFailure();
        }
    }

    @Override
    public void onCanceled(CallRet ret) {

    }
}
