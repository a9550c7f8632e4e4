/*
 * Base for uploads with photos. compressPhotos turns photoPaths into uploadPaths, using a
 * compressed temp JPEG where possible, and records each temp file in tempPaths so deleteTempFiles
 * can remove it. Deletion happens in onResultReceived, on the response thread whether or not the
 * screen is alive, and again in onError.
 */
package com.netease.idate.net.request;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.netease.common.image.util.ImageUtil;
import com.netease.service.helper.DensityUtils;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;

public class PhotoUploadCallback<T> extends LifecycleCallback<T> {

    ArrayList<String> tempPaths;
    ArrayList<String> uploadPaths;
    ArrayList<String> photoPaths;

    public PhotoUploadCallback() {
        super();
    }

    public PhotoUploadCallback(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected void onResultReceived(int code, String message, T data) {
        super.onResultReceived(code, message, data);
        deleteTempFiles();
    }

    @Override
    protected void onData(int code, String message, T data) {

    }

    /**
     * Server error codes arrive here after onResultReceived has already removed the files, so the
     * exists check makes this pass a no-op. Transport failures skip onResultReceived and rely on
     * this call.
     */
    @Override
    protected void onError(int code, String message) {
        deleteTempFiles();
    }

    //picture compress
    protected void compressPhotos() {
        if (photoPaths == null || photoPaths.size() <= 0) {
            //do nothing
        } else {
            tempPaths = new ArrayList<String>();
            uploadPaths = new ArrayList<String>();
            for (String path : photoPaths) {
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                File temp = URLUtil.isFileUrl(path) ? new File(URI.create(path)) : new File(path);
                String realPath = temp.getPath();
                StringBuilder savePhotoPathBuilder = new StringBuilder(DensityUtils.getTempDir().toString()).append(System.currentTimeMillis()).append("_temp").append(".jpg");
                String outPutPath = savePhotoPathBuilder.toString();
                if (ImageUtil.compressImageFile(realPath, outPutPath, 2000, 90)) {
                    final File tempFile = new File(outPutPath);
                    if (tempFile.exists()) {
                        uploadPaths.add(outPutPath);
                        tempPaths.add(outPutPath);
                    }
                } else {
                    uploadPaths.add(path);
                }
            }
        }
    }

    protected File toFile(String path) {
        return URLUtil.isFileUrl(path) ? new File(URI.create(path)) : new File(path);
    }

    protected void deleteTempFiles() {
        if (tempPaths != null) {
            for (String path : tempPaths) {
                if (!TextUtils.isEmpty(path)) {
                    File temp = new File(path);
                    if (temp.exists()) {
                        temp.delete();
                    }
                }
            }
        }
    }
}
