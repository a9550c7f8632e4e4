/*
 * Fades a view in when Glide shows an image: alpha is set to zero, then animated from 0.2 to 1.0
 * over 300 ms.
 */
package com.netease.idate.loadimage;

import android.animation.ObjectAnimator;
import android.view.View;

import com.bumptech.glide.request.animation.ViewPropertyAnimation;

/**
 * Glide custom fade in listener
 */
final class FadeInListener implements ViewPropertyAnimation.Animator {

    @Override
    public void animate(View view) {
        // Setting alpha to 0 hides the view until the animator starts; its first frame then jumps
        // to 0.2.
        view.setAlpha(0f);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0.2f, 1.0f);
        animator.setDuration(300);
        animator.start();
    }
}
