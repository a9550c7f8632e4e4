/*
 * Process-wide singleton that opens camera devices and remembers, in cameraId, the id it opened
 * last. getCurrentCameraId and switchCamera therefore depend on the preceding openCamera or
 * switchCamera call. A failure to open is logged, shown as a toast and turned into a null return
 * instead of an exception.
 */
package com.netease.idate.album.video.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;

import com.netease.common.log.FileLog;
import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.common.EngagementApp;

import java.util.List;

public class CameraHelper {
    private static CameraHelper instance = null;
    private static int previewWidth = 720;
    private int cameraId;

    private CameraHelper() {
    }

    public static CameraHelper getInstance() {
        if (instance == null) {
            instance = new CameraHelper();
        }
        return instance;
    }

    public boolean hasCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    public Camera openCamera(boolean preferFacingFront) {
        Camera ret = null;
        try {
            // With front preferred, cameras are scanned in id order and the first front-facing one
            // that opens is taken; one that throws is logged and the scan goes on.
            if (preferFacingFront) {
                ret = null;
                CameraInfo info = new CameraInfo();
                for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                    Camera.getCameraInfo(i, info);
                    if (info.facing == CameraInfo.CAMERA_FACING_FRONT) {
                        try {
                            ret = Camera.open(i);
                            cameraId = i;
                            break;
                        } catch (RuntimeException e) {
                            FileLog.logException(e);
                        }
                    }
                }
                // The fallback uses CAMERA_FACING_BACK, which equals 0, as a camera id. cameraId
                // is assigned before the open, so if the open throws, the outer catch returns null
                // while cameraId already reads 0.
                if (ret == null) {
                    cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
                    ret = Camera.open(cameraId);
                }
            } else {
                // Without a front preference, camera id 0 is opened directly.
                ret = Camera.open(0);
                cameraId = 0;
            }
        } catch (Exception e) {
            ToastUtil.showToast(EngagementApp.getInstance().getApplicationContext(),
                    EngagementApp.getInstance().getResources().getString(R.string.string_abs_847361076));
            FileLog.logException(e);
        }

        return ret;
    }

    public int getCurrentCameraId() {
        return cameraId;
    }

    public CameraInfo getCameraInfo(int cameraId) {
        CameraInfo info = new CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info;
    }

    /**
     * Each element is a minimum and maximum preview rate scaled by 1000; for example, 15000 and
     * 30000 mean 15 to 30 fps.
     */
    public List<int[]> getPreviewFpsRanges(Camera camera) {
        if (null == camera)
            return null;

        List<int[]> rangeList = camera.getParameters().getSupportedPreviewFpsRange();
        return rangeList;
    }

    public Camera switchCamera() {
        Camera ret = null;
        try {
            // Cycles to the next id modulo the camera count: with two cameras 0 becomes 1 and 1
            // becomes 0, and with one camera the same id is reopened. cameraId changes only after
            // the open succeeds, so on failure it still names the previous camera.
            ret = Camera.open((cameraId + 1) % Camera.getNumberOfCameras());
            cameraId = (cameraId + 1) % Camera.getNumberOfCameras();
        } catch (Exception e) {
            ToastUtil.showToast(EngagementApp.getInstance().getApplicationContext(),
                    EngagementApp.getInstance().getResources().getString(R.string.string_abs_1492326048));
            FileLog.logException(e);
        }
        return ret;
    }
}
