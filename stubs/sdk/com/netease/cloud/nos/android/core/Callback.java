package com.netease.cloud.nos.android.core;

/**
 * Stand-in for the NOS upload SDK (not served by any registry): upload progress and result.
 */
public interface Callback {
    void onUploadContextCreate(Object fileParam, String oldUploadContext, String newUploadContext);

    void onProcess(Object fileParam, long current, long total);

    void onSuccess(CallRet ret);

    void onFailure(CallRet ret);

    void onCanceled(CallRet ret);
}
