/*
 * When a hide animation ends, sets the stop view of a RecordingViewDoubleClick to INVISIBLE,
 * replaces that view's background with a drawable resource through a compatibility helper, and
 * then calls its reset. The start and repeat callbacks do nothing.
 */
package com.netease.engagement.widget;

import android.view.View;
import android.view.animation.Animation;

import com.netease.date.R;

class HideAnimationListener implements Animation.AnimationListener {
    final RecordingViewDoubleClick doubleClickView;

    HideAnimationListener(RecordingViewDoubleClick view) {
        doubleClickView = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        doubleClickView.stopView.setVisibility(View.INVISIBLE);
        com.handmark.pulltorefresh.library.internal.ViewCompat.setBackground(
                doubleClickView,
                doubleClickView.context.getResources()
                    .getDrawable(
                        R.drawable.bg_pgrecommendlist_bottom_white_circle));
        // Reset runs last, after the stop view and background have been switched.
        doubleClickView.reset();
    }

}
