/*
 * Last step of closing the menu: runs once the cover's fade-out ends. It hides the cover and
 * container, and marks the menu idle and hidden.
 */
package com.netease.idate.common.widget;

import android.view.View;
import android.view.animation.Animation;

class TopMenuCloseAnimListener implements Animation.AnimationListener {
    final TopMenuCloseListener closeListener;

    TopMenuCloseAnimListener(TopMenuCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        closeListener.menuView.cover.setVisibility(View.INVISIBLE);
        closeListener.menuView.container.setVisibility(View.GONE);
        closeListener.menuView.busy = false;
        closeListener.menuView.showing = false;
        if (closeListener.menuView.topMenuViewInterface != null) {
            // The flag given to the close listener decides what is reported: true reports the item
            // at selectedPosition, false reports that the selection was cleared.
            if (closeListener.animate) {
                closeListener.menuView.topMenuViewInterface.onItemSelected(closeListener.menuView.identify, closeListener.menuView.selectedPosition);
            } else {
                closeListener.menuView.topMenuViewInterface.onItemCleared(closeListener.menuView.identify);
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
