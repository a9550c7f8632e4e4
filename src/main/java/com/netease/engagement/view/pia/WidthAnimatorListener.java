package com.netease.engagement.view.pia;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Once the bubble has grown to full width, the tag text is shown in it.
 */
class WidthAnimatorListener extends AnimatorListenerAdapter {
    final LeftTagView tagView;

    WidthAnimatorListener(LeftTagView tagView) {
        this.tagView = tagView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        tagView.contentText.setText(tagView.text);
    }
}
