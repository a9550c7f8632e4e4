/*
 * Delayed task posted after a thumbnail fails to load; it puts the failure icon on the callback's
 * image view.
 */
package com.netease.idate.sticker.adapter;

import com.netease.date.R;

class RetryImageRunnable implements Runnable {
    final StickerThumbCallback callback;

    RetryImageRunnable(StickerThumbCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.imageView.setImageResource(R.drawable.icon_photo_loaded_fail);
    }
}
