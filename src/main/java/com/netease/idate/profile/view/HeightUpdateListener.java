package com.netease.idate.profile.view;

import android.animation.ValueAnimator;
import android.view.ViewGroup.LayoutParams;

class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final UserPageFragment fragment;

    HeightUpdateListener(UserPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must yield Integer values, or this cast throws.
        int height = (Integer) animation.getAnimatedValue();
        LayoutParams lp = fragment.backgroundImage.getLayoutParams();
        lp.height = height;
        // Editing the params in place does not relayout by itself.
        fragment.backgroundImage.requestLayout();
    }
}
