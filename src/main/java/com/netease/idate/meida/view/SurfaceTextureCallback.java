/*
 * Lets outside code follow a TextureView's surface lifecycle; VideoTextureListener forwards each
 * event here, and onDestroyed's result becomes its own return value.
 */
package com.netease.idate.meida.view;

import android.graphics.SurfaceTexture;

/**
 * 提供给外部surface变化的回调
 */
public interface SurfaceTextureCallback {
    void onAvailable(SurfaceTexture surface, int width, int height);

    void onSizeChanged(SurfaceTexture surface, int width, int height);

    boolean onDestroyed(SurfaceTexture surface);

    void onUpdated(SurfaceTexture surface);
}
