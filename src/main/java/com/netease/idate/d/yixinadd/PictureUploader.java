/*
 * Takes a picked photo (request 4096) or a camera capture file (4098) and uploads it. The host
 * must forward onActivityResult here and call saveState and restoreState, so the capture id
 * survives recreation. A chosen image is decoded within fixed bounds, saved to a cache file and
 * sent to the upload API. The UploadListener hears onUploadStart here and onUploadFinish through
 * PictureUploadCallback.
 */
package com.netease.idate.d.yixinadd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.common.image.util.ImageUtil;
import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.api.IdateApi;
import com.netease.idate.common.BaseFragment;
import com.netease.service.helper.DensityUtils;

import java.io.File;

public class PictureUploader {

    UploadListener callback;
    Context context;
    private Object host;
    private int pictureType;
    /**
     * Passed to DensityUtils.getMediaPath to locate the camera file; kept across recreation by
     * saveState and restoreState.
     */
    private String captureId = null;

    /**
     * context is set only for an Activity host or a BaseFragment host; any other host leaves it
     * null.
     */
    public PictureUploader(Object host, UploadListener callback) {
        this.host = host;
        this.callback = callback;
        if (this.host instanceof Activity) {
            this.context = (Activity) host;
        } else if (this.host instanceof BaseFragment) {
            this.context = ((BaseFragment) host).getActivity();
        }
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void saveState(Bundle outState) {
        // Only a non-empty id is saved, so restoreState finds nothing otherwise and keeps the
        // current value.
        if (!TextUtils.isEmpty(this.captureId)) {
            outState.putString("key_capture_id", this.captureId);
        }
    }

    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null && !TextUtils.isEmpty(savedInstanceState.getString("key_capture_id"))) {
            this.captureId = savedInstanceState.getString("key_capture_id");
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_CANCELED is ignored.
        if (resultCode != Activity.RESULT_CANCELED) {
            Uri resultUri;
            Bitmap bitmap;
            String resultPath;
            switch (requestCode) {
                case 4096:
                case 4098:
                    if (requestCode == 4096) {
                        if (data == null) {
                            ToastUtil.showToastRes(this.context, R.string.reg_tip_avatar_get_error);
                            return;
                        }
                        resultUri = data.getData();
                    } else {
                        if (TextUtils.isEmpty(this.captureId)) {
                            return;
                        }
                        resultUri = Uri.fromFile(new File(DensityUtils.getMediaPath(1, this.captureId)));
                    }
                    // Decoded within 2000 by 480 bounds; a null result is reported with the
                    // read-error tip and nothing is uploaded.
                    bitmap = ImageUtil.decodeUriScaled(resultUri, 2000.0F, 480.0F);
                    if (bitmap == null) {
                        ToastUtil.showToastRes(this.context, R.string.reg_tip_avatar_get_error);
                        return;
                    }
                    resultPath = ImageUtil.saveToCacheDir(bitmap, "temp_profile.jpg");
                    // Recycled right after saving, since only the cached file path is passed to
                    // the upload.
                    bitmap.recycle();
                    if (this.callback != null) {
                        this.callback.onUploadStart();
                    }
                    IdateApi.getInstance().uploadPicture(resultPath, this.pictureType, 1, null, null, 0L, new PictureUploadCallback(this));
                    return;
                default:
                    return;
            }
        }
    }
}
