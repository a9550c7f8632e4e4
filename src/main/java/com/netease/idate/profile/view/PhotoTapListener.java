/*
 * When the photo is tapped while the list sits at or below contentBottom, stops playback and
 * animates the list upward by step pixels.
 */
package com.netease.idate.profile.view;


import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
    final FragmentUserPageGirl fragment;

    PhotoTapListener(FragmentUserPageGirl f) {
        fragment = f;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        int topMargin = FragmentUserPageGirl.getTopMargin(fragment.listContainer);
        // Example: contentBottom 1200, headAreaHeight 400 and a head layout 300 high give 800 +
        // (300 >> 1) = 950.
        int step = (fragment.contentBottom - fragment.headAreaHeight) + (fragment.headLayout.getHeight() >> 1);
        // A tap while the list is above contentBottom does nothing.
        if (topMargin >= fragment.contentBottom) {
            fragment.picAdapter.stopPlayback();
            fragment.animateScroll(topMargin, -step);
        }
    }
}
