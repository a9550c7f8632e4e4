package com.netease.android.camera;

/**
 * An exception general camera error.
 *
 */
public class CameraException extends Exception {
}
