package com.netease.android.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.util.Log;

/**
 * An implementation for camera error callback. It logs the errors and, when
 * the media server dies, finishes the activity and throws.
 *
 */
public class CameraErrorCallback implements Camera.ErrorCallback {
    private static final String TAG = "CameraErrorCallback";
    private Activity activity = null;

    @Override
    public void onError(int error, Camera camera) {
        Log.e(TAG, "Got camera error callback. error=" + error);
        // Only the media-server-died code finishes the activity and throws. Every other error code
        // is only logged.
        if (error == Camera.CAMERA_ERROR_SERVER_DIED) {
            if (activity != null) {
                activity.finish();
            }
            throw new RuntimeException("Media server died.");
        }
    }

    /**
     * Passing null clears the activity, so a server death then only throws.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
