/*
 * Last step of opening the menu: when the content's slide-in ends, the menu is marked idle and
 * showing. Only from then on will TopMenuClickListener collapse it.
 */
package com.netease.idate.common.widget;

import android.view.View;
import android.view.animation.Animation;

class TopMenuOpenAnimListener implements Animation.AnimationListener {
    final TopMenuOpenListener openListener;

    TopMenuOpenAnimListener(TopMenuOpenListener openListener) {
        this.openListener = openListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Made visible again when the slide-in starts, so the content is shown as it moves in.
        openListener.menuView.contentContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        openListener.menuView.busy = false;
        openListener.menuView.showing = true;

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
