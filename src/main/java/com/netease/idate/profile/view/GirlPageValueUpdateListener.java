/*
 * Turns each frame of a ValueAnimator into a page scroll by adding the animated Integer to a fixed
 * offset. Offset 100 with value 40 scrolls to 140. The animator must produce Integer values or the
 * cast throws.
 */
package com.netease.idate.profile.view;

import android.animation.ValueAnimator;

class GirlPageValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    GirlPageValueUpdateListener(final FragmentUserPageGirl whichPage, final int offset) {
        page = whichPage;
        this.offset = offset;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        page.scrollToOffset(offset + (Integer) animation.getAnimatedValue());
    }

    final FragmentUserPageGirl page;
    final int offset;
}
