/*
 * Builds and handles an upload of text content plus device details and optional images.
 * buildParams adds the content and the network type, carrier, model and OS version from
 * DeviceInfo. It then compresses each image into a temp JPEG, or falls back to the original path
 * when compression fails, and attaches the results as photo1, photo2 and so on. The temp files are
 * listed in tempPaths and removed once a response is parsed or an error is dispatched.
 */
package com.netease.idate.net.request;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.netease.common.image.util.ImageUtil;
import com.netease.idate.http.ParamsBuilder;
import com.netease.idate.http.RequestParams;
import com.netease.service.app.AppContext;
import com.netease.service.helper.DensityUtils;
import com.netease.util.DeviceInfo;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;

public class UploadInfoCallback extends LifecycleCallback<Object> {
    private String content;
    /**
     * The lists are created only by buildParams when images exist; until then deleteTempFiles has
     * nothing to remove.
     */
    ArrayList<String> tempPaths;
    ArrayList<String> uploadPaths;
    ArrayList<String> imagePaths;

    public UploadInfoCallback(Fragment fragment, String content, ArrayList<String> imagePaths) {
        super(fragment);
        this.content = content;
        this.imagePaths = imagePaths;
    }

    public RequestParams buildParams() {
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.add("content", content);
        paramsBuilder.add("networkInfo", DeviceInfo.getNetworkTypeName(AppContext.getContext()));
        paramsBuilder.add("networkInfo", DeviceInfo.getNetworkTypeName(AppContext.getContext()));
        paramsBuilder.add("operatorInfo", DeviceInfo.getCarrierName(AppContext.getContext()));
        paramsBuilder.add("deviceInfo", DeviceInfo.getModel());
        paramsBuilder.add("systemInfo", DeviceInfo.getOsVersion());
        if (imagePaths == null || imagePaths.size() <= 0) {
            //do nothing
        } else {
            tempPaths = new ArrayList<String>();
            uploadPaths = new ArrayList<String>();
            for (String path : imagePaths) {
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                // File URLs go through URI to get a file-system path; plain paths are used as
                // given.
                File temp = URLUtil.isFileUrl(path) ? new File(URI.create(path)) : new File(path);
                String realPath = temp.getPath();
                StringBuilder savePhotoPathBuilder = new StringBuilder(DensityUtils.getTempDir().toString()).append(System.currentTimeMillis()).append("_temp").append(".jpg");
                String outPutPath = savePhotoPathBuilder.toString();
                // On success the temp file is both uploaded and scheduled for deletion, and if it
                // is missing the image is dropped. On failure the original is uploaded and never
                // deleted.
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
            for (String path : uploadPaths) {
                if (TextUtils.isEmpty(path))
                    continue;
                // The key number is the position plus one, e.g. the first path is sent as photo1.
                String key = "photo" + (uploadPaths.indexOf(path) + 1);
                paramsBuilder.add(key, toFile(path));
            }
        }
        return paramsBuilder.build();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Runs on the response thread for any parsed code, whether or not the fragment is still added.
     */
    @Override
    protected void onResultReceived(int code, String message, Object data) {
        super.onResultReceived(code, message, data);
        deleteTempFiles();
    }

    @Override
    protected void onData(int code, String message, Object data) {

    }

    /**
     * Covers transport failures, which skip onResultReceived. For server error codes the files are
     * already gone and the exists check skips them.
     */
    @Override
    protected void onError(int code, String message) {
        deleteTempFiles();
    }

    private static File toFile(String path) {
        return URLUtil.isFileUrl(path) ? new File(URI.create(path)) : new File(path);
    }

    private void deleteTempFiles() {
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
