/*
 * Closes ActivityVideoReview on a confirmed single tap, one that is not the start of a double tap,
 * over the video.
 */
package com.netease.idate.album.video.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ReviewGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ActivityVideoReview review;

    ReviewGestureListener(ActivityVideoReview activityVideoReview) {
        review = activityVideoReview;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        review.finish();
        return false;
    }
}
