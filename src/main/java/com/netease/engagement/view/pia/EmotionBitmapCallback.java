package com.netease.engagement.view.pia;

import android.graphics.Bitmap;

import com.netease.idate.common.imageloader.util.BitmapUtil;
import com.netease.imageloader.callback.ProgressTarget;
import com.netease.service.protocol.meta.PiaInfo;

class EmotionBitmapCallback extends ProgressTarget {
    final EmotionTagView tagView;
    final int direction;

    EmotionBitmapCallback(EmotionTagView emotionTagView, int direction) {
        this.tagView = emotionTagView;
        this.direction = direction;
    }

    @Override
    public void onError() {
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        // The direction was fixed when the load started. Left shows the bitmap as it is, and any
        // other value shows it mirrored.
        if (this.direction == PiaInfo.Left) {
            this.tagView.stickerView.setImageBitmap(bitmap);
        } else {
            this.tagView.stickerView.setImageBitmap(BitmapUtil.mirrorBitmap(bitmap));
        }
    }
}
