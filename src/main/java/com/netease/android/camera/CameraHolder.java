package com.netease.android.camera;

import android.annotation.TargetApi;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.io.IOException;

/**
 * Keeps a single opened {@link Camera} and hands it out through
 * {@link #openCamera(int)}. {@link #stopCamera()} stops the preview and
 * releases the camera again.
 *
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class CameraHolder {
    private static CameraHolder instance;
    protected Camera.CameraInfo[] cameraInfos;
    private final Handler handler;

    // We store the camera parameters when we actually open the device,
    // so we can restore them when the camera is reconnected.
    private Camera.Parameters parameters;

    private Camera camera;
    private int currentCameraId = -1;
    private long releaseTime;
    /**
     * Number of current users. The state checks allow only 0 or 1. It is package-private so
     * CameraHandler can read it under the holder lock.
     */
    int refCount = 0;

    private int numberOfCameras;
    private int backCameraId = -1;
    private int frontCameraId = -1;

    /**
     * Starts a looper thread for delayed releases. Each id keeps the first camera of that facing,
     * or -1 if there is none. For example, back, front, back gives back 0 and front 1.
     */
    private CameraHolder() {
        releaseTime = 0;
        HandlerThread ht = new HandlerThread("CameraHolder");
        ht.start();
        handler = new CameraHandler(this, ht.getLooper());

        // Get the number of cameras.
        numberOfCameras = Camera.getNumberOfCameras();
        // Get camera info.
        cameraInfos = new Camera.CameraInfo[numberOfCameras];
        for (int i = 0; i < numberOfCameras; ++i) {
            cameraInfos[i] = new Camera.CameraInfo();
            Camera.getCameraInfo(i, cameraInfos[i]);
            if (backCameraId == -1 && cameraInfos[i].facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                backCameraId = i;
            }
            if (frontCameraId == -1 && cameraInfos[i].facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                frontCameraId = i;
            }
        }
    }

    public synchronized static CameraHolder getInstance() {
        if (instance == null) {
            instance = new CameraHolder();
        }
        return instance;
    }

    /**
     * Requires no current user. A matching id reuses the open device, reconnecting and restoring
     * the saved parameters. A different id releases the old device first. If the open fails,
     * camera stays null.
     */
    public synchronized Camera openCamera(int cameraId)
            throws CameraAccessException {
        // The previous user should have called stopCamera() before this.
        OrientationUtils.checkState(refCount == 0);

        if (camera != null && currentCameraId != cameraId) {
            camera.release();
            camera = null;
            currentCameraId = -1;
        }
        if (camera == null) {
            try {
                camera = Camera.open(cameraId);
                currentCameraId = cameraId;
            } catch (RuntimeException e) {
                Log.e("CameraHolder", "fail to connect Camera", e);
                throw new CameraAccessException(e);
            }
            parameters = camera.getParameters();
        } else {
            try {
                camera.reconnect();
            } catch (IOException e) {
                Log.e("CameraHolder", "reconnect failed.");
                throw new CameraAccessException(e);
            }
            camera.setParameters(parameters);
        }

        refCount++;
        // Cancels any pending delayed release so the handler cannot free the camera just handed
        // out.
        handler.removeMessages(RELEASE_CAMERA);
        releaseTime = 0;

        return camera;
    }

    /**
     * Must pair with exactly one openCamera. A second call fails the state check.
     */
    public synchronized void stopCamera() {
        OrientationUtils.checkState(refCount == 1);
        refCount--;
        this.camera.stopPreview();
        this.releaseCamera();
    }

    /**
     * The caller must hold the holder lock, with refCount 0 and an open camera.
     */
    final synchronized void releaseCamera() {
        OrientationUtils.checkState(refCount == 0);
        OrientationUtils.checkState(camera != null);
        // If we do not need to wait, just release the camera now.
        long now = System.currentTimeMillis();
        // A release time in the future defers the release to the handler thread. Otherwise the
        // device and its saved parameters are dropped now.
        if (now < releaseTime) {
            handler.sendEmptyMessageDelayed(RELEASE_CAMERA, releaseTime - now);
        } else {
            camera.release();
            camera = null;
            parameters = null;
            currentCameraId = -1;
        }
    }

    /**
     * Must match CameraHandler.RELEASE_CAMERA, which is declared separately.
     */
    private static final int RELEASE_CAMERA = 1;
}
