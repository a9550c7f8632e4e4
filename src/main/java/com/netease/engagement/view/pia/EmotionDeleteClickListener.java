/*
 * Click handler that forwards a sticker's delete-button click to the sticker view's own
 * performClick.
 */
package com.netease.engagement.view.pia;

import android.view.View;

class EmotionDeleteClickListener implements View.OnClickListener {
    final EmotionTagView tagView;

    EmotionDeleteClickListener(EmotionTagView emotionTagView) {
        this.tagView = emotionTagView;
    }

    @Override
    public void onClick(View v) {
        this.tagView.performClick();
    }
}
