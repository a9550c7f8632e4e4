package com.netease.engagement.view.pia;

import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * When the black animation ends, posts the restart that switches to the other animation.
 */
class BlackAnimListener implements Animation.AnimationListener {
    final PiaItemView item;
    final ImageView view;

    BlackAnimListener(PiaItemView item, ImageView view) {
        this.item = item;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.post(new BlackAnimRestartTask(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
