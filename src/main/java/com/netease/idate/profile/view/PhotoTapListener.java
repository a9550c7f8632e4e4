package com.netease.idate.profile.view;

import android.view.View;

/**
 * A tap on a header photo scrolls the list back up by step.
 */
class PhotoTapListener implements uk.co.senab.photoview.l {
    final FragmentUserPageGirl fragment;

    PhotoTapListener(FragmentUserPageGirl f) {
        fragment = f;
    }

    @Override
    public void a(View view, float x, float y) {
        int topMargin = FragmentUserPageGirl.getTopMargin(fragment.listContainer);
        // Example: contentBottom 1200, headAreaHeight 400, head height 300 gives 800 + 150 = 950.
        int step = (fragment.contentBottom - fragment.headAreaHeight) + (fragment.headLayout.getHeight() >> 1);
        // Acts only when the list's top margin is at or below contentBottom.
        if (topMargin >= fragment.contentBottom) {
            fragment.picAdapter.stopVideo();
            fragment.animateScroll(topMargin, -step);
        }
    }
}
