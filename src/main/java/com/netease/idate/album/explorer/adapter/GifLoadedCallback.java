package com.netease.idate.album.explorer.adapter;

import android.graphics.Bitmap;

import com.netease.idate.model.DualFlagText;
import org.greenrobot.eventbus.EventBus;
import com.netease.imageloader.callback.ProgressTarget;

/**
 * Load callback for GIFs. It posts a loaded flag for the path on success only.
 */
class GifLoadedCallback extends ProgressTarget {
    final GalleryItemView itemView;
    final String path;

    GifLoadedCallback(GalleryItemView itemView, String path) {
        this.itemView = itemView;
        this.path = path;
    }

    @Override
    public void onError() {

    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        // Post the path with its loaded flag once the image has loaded
        DualFlagText dualFlagText = new DualFlagText(path);
        dualFlagText.setLoaded(true);
        EventBus.getDefault().post(dualFlagText);
    }
}
