/*
 * Reveals a selected member's head once its appear animation, started by AddHeadRunnable, has
 * finished. It also installs a click listener on that head, so tapping it removes the member from
 * the selection.
 */
package com.netease.idate.group.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * adding animation listener.
 */
class AddAnimationListener implements Animation.AnimationListener {

    final AddHeadRunnable runnable;

    AddAnimationListener(AddHeadRunnable r) {
        this.runnable = r;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        runnable.head.setVisibility(View.VISIBLE);
        runnable.head.setOnClickListener(new HeadRemoveClickListener(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
