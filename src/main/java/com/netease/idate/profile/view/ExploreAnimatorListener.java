/*
 * Finishes ActivityProfileExplore through finishAfterZoomOut once its zoom-out animation has
 * ended.
 */
package com.netease.idate.profile.view;

import android.animation.Animator;

import com.netease.idate.album.viewer.view.animator.SimpleAnimatorListener;

class ExploreAnimatorListener extends SimpleAnimatorListener {

    final ActivityProfileExplore owner;

    ExploreAnimatorListener(ActivityProfileExplore activity) {
        owner = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        owner.finishAfterZoomOut();
        // Passing 0 for both animations suppresses the default window transition, so the zoom-out
        // is the only visible exit.
        owner.overridePendingTransition(0, 0);
    }
}
