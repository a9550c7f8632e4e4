package com.netease.idate.album.viewer.view.animator;

import android.animation.Animator;

/**
 * An animator listener whose callbacks do nothing; subclasses override the ones they need.
 */
public class SimpleAnimatorListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
