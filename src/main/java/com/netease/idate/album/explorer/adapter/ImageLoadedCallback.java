package com.netease.idate.album.explorer.adapter;

import android.graphics.Bitmap;

import com.netease.idate.model.DualFlagText;
import org.greenrobot.eventbus.EventBus;
import com.netease.imageloader.callback.ProgressTarget;

/**
 * Load callback for non-GIF images. It posts a loaded flag for the path on success only.
 */
class ImageLoadedCallback extends ProgressTarget {
    final GalleryItemView itemView;
    final String path;

    ImageLoadedCallback(GalleryItemView itemView, String path) {
        this.itemView = itemView;
        this.path = path;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        // Post the path with its loaded flag once the image has loaded
        DualFlagText dualFlagText = new DualFlagText(path);
        dualFlagText.setLoaded(true);
        EventBus.getDefault().post(dualFlagText);
    }

    @Override
    public void onError() {

    }
}
