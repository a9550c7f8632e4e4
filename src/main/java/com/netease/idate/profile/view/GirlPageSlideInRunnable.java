/*
 * Clears chatLayoutAll's translation, then plays a 250 ms translate animation from offset back to
 * 0. The view's real position is final at once while the animation draws the slide.
 */
package com.netease.idate.profile.view;

import android.view.animation.TranslateAnimation;

class GirlPageSlideInRunnable implements Runnable {
    GirlPageSlideInRunnable(final FragmentUserPageGirl whichPage, final int offset) {
        page = whichPage;
        this.offset = offset;
    }

    @Override
    public void run() {
        page.chatLayoutAll.setTranslationY(0);
        TranslateAnimation anim = new TranslateAnimation(0, 0, offset, 0);
        anim.setDuration(250);
        page.chatLayoutAll.startAnimation(anim);
    }

    final FragmentUserPageGirl page;
    final int offset;
}
