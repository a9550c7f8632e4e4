/*
 * Handles taps on the header photos. A confirmed single tap calls onHeadScrolled. A double tap
 * zooms to 2x only when the list's top margin is at or beyond contentBottom and the photo is not
 * already zoomed.
 */
package com.netease.idate.profile.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class PhotoGestureListener extends GestureDetector.SimpleOnGestureListener {
    final FragmentUserPageGirl fragment;

    PhotoGestureListener(FragmentUserPageGirl f) {
        fragment = f;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        fragment.onHeadScrolled();
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (FragmentUserPageGirl.getTopMargin(fragment.listContainer) >= fragment.contentBottom && !fragment.picAdapter.isZoomed()) {
            fragment.picAdapter.applyScale(2.0F);
        }
        // Returning true consumes every double tap, even one that applies no zoom.
        return true;
    }
}
