/*
 * Glide target bound to an EmotionTagView. loadSticker passes it as the load target, and
 * EmotionBitmapCallback sets the sticker image.
 */
package com.netease.engagement.view.pia;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class EmotionLoadTarget extends SimpleTarget<Object> {
    final EmotionTagView tagView;

    EmotionLoadTarget(EmotionTagView emotionTagView) {
        this.tagView = emotionTagView;
    }

    @Override
    public void onResourceReady(Object bitmap, GlideAnimation glideAnimation) {
    }
}
