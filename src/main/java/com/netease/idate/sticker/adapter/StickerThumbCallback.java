/*
 * Image load callback for a custom sticker thumbnail. On success it leaves the loaded image alone.
 * On error it centres the image view and, 300 ms later, shows the failure icon through
 * RetryImageRunnable.
 */
package com.netease.idate.sticker.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.netease.imageloader.callback.ProgressTarget;

class StickerThumbCallback extends ProgressTarget {
    final CustomStickerAdapter adapter;
    final ImageView imageView;

    StickerThumbCallback(CustomStickerAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {

    }

    @Override
    public void onError() {
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.postDelayed(new RetryImageRunnable(this), 300L);
    }
}
