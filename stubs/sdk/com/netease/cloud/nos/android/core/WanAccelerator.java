package com.netease.cloud.nos.android.core;

import android.content.Context;

import com.netease.cloud.nos.android.exception.InvalidParameterException;

import java.io.File;

/**
 * Stand-in for the NOS upload SDK (not served by any registry). No object store is reached: an
 * existing file counts as uploaded (code 200), a missing one fails (code 404); the callback hears
 * the result at once.
 */
public class WanAccelerator {
    private static AcceleratorConf conf;

    public static void setConf(AcceleratorConf config) {
        conf = config;
    }

    public static UploadTaskExecutor putFileByHttp(Context context, File file, Object fileParam,
            String uploadContext, WanNOSObject object, Callback callback)
            throws InvalidParameterException {
        if (file == null || object == null || callback == null) {
            throw new InvalidParameterException();
        }
        if (file.exists()) {
            callback.onProcess(fileParam, file.length(), file.length());
            callback.onSuccess(new CallRet(200));
        } else {
            callback.onFailure(new CallRet(404));
        }
        return new UploadTaskExecutor();
    }
}
