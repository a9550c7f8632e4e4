/*
 * Default listener that logs each completion and sets the bitmap on the view.
 */
package com.netease.idate.common.imageloader.listener;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.netease.common.log.FileLog;

public class SimpleImageLoadingListener implements ImageLoadingListener {

    @Override
    public void onLoadingComplete(String path, View view, Bitmap bitmap) {
        FileLog.logVerbose("ImageLoader.SimpleLoaderListener", "onLoadingComplete:" + path);
        // Null or recycled bitmaps and non-ImageView targets are ignored, so a failed load leaves
        // the placeholder in place.
        if(view instanceof ImageView && bitmap != null && !bitmap.isRecycled()) {
            ((ImageView) view).setImageBitmap(bitmap);
        }
    }
}
