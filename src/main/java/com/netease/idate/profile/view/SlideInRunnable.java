package com.netease.idate.profile.view;

import android.view.animation.TranslateAnimation;

class SlideInRunnable implements Runnable {

    final UserPageFragment fragment;
    final int offset;

    SlideInRunnable(UserPageFragment fragment, int offset) {
        this.fragment = fragment;
        this.offset = offset;
    }

    @Override
    public void run() {
        // The view sits at its final spot; the animation only draws it from offset px below, e.g.
        // 300 to 0 over 250 ms.
        fragment.bottomLayout.setTranslationY(0);
        TranslateAnimation slide = new TranslateAnimation(0, 0, offset, 0);
        slide.setDuration(250);
        fragment.bottomLayout.startAnimation(slide);
    }

}
