/*
 * Runs delayed camera releases on the CameraHolder's looper thread. A RELEASE_CAMERA message
 * releases the camera only while no user holds it.
 */
package com.netease.android.camera;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class CameraHandler extends Handler {
    final CameraHolder cameraHolder;

    CameraHandler(CameraHolder cameraHolder, Looper looper) {
        super(looper);
        this.cameraHolder = cameraHolder;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case RELEASE_CAMERA:
            // Locks the same monitor that the holder's synchronized methods use, so refCount
            // cannot change between the check and the release.
            synchronized (cameraHolder) {
                // Release only if nobody holds the camera.
                if (cameraHolder.refCount == 0) {
                    cameraHolder.releaseCamera();
                }
            }
            break;
        }
    }

    private static final int RELEASE_CAMERA = 1;
}
