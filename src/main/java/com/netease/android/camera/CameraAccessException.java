package com.netease.android.camera;

/**
 * An exception when opening the camera driver fails.
 *
 */
public class CameraAccessException extends Exception {
    /**
     * Keeps the RuntimeException from Camera.open or the IOException from reconnect as the cause.
     */
    public CameraAccessException(Throwable t) {
        super(t);
    }
}
