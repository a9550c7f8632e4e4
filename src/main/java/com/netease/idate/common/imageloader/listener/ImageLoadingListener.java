/*
 * Callback that receives a loaded bitmap with its source path and target view.
 */
package com.netease.idate.common.imageloader.listener;

import android.graphics.Bitmap;
import android.view.View;

public interface ImageLoadingListener {

    public void onLoadingComplete(String path, View view, Bitmap bitmap);
}
