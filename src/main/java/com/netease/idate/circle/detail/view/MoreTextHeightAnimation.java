/*
 * Animation that sets the container height each frame to startHeight plus heightDelta scaled by
 * the interpolated time, writing it into the layout params.
 */
package com.netease.idate.circle.detail.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

class MoreTextHeightAnimation extends Animation {

    final MoreTextToggleListener toggle;

    final int startHeight;

    /**
     * This is a signed change in pixels: the final height is startHeight + heightDelta, and it is
     * negative when collapsing.
     */
    final int heightDelta;

    MoreTextHeightAnimation(MoreTextToggleListener moreTextToggleListener, int startHeight, int heightDelta) {
        this.toggle = moreTextToggleListener;
        this.startHeight = startHeight;
        this.heightDelta = heightDelta;
    }

    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.toggle.view.contentContainer.getLayoutParams();
        // Example: start 120, delta 200 and interpolated time 0.5 give a height of 220; at time 1
        // the height reaches 320.
        layoutParams.height = (int) ((float) this.startHeight + (float) this.heightDelta * interpolatedTime);
        this.toggle.view.contentContainer.setLayoutParams(layoutParams);
    }
}
