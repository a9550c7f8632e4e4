package com.netease.engagement.view.pia;

class EmotionLoadTarget extends com.bumptech.glide.g.b.i {
    final EmotionTagView tagView;

    EmotionLoadTarget(EmotionTagView emotionTagView) {
        this.tagView = emotionTagView;
    }

    /**
     * Ignores the result. The bitmap is applied by the EmotionBitmapCallback passed to the same
     * load.
     */
    @Override
    public void onResourceReady(Object bitmap, com.bumptech.glide.g.a.d_2 glideAnimation) {
    }
}
