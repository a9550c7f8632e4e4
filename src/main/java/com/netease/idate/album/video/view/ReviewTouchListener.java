/*
 * Feeds every touch on the video view to the review's tapDetector and consumes it by returning
 * true, so the view's own click listener does not fire there.
 */
package com.netease.idate.album.video.view;

import android.view.MotionEvent;
import android.view.View;

class ReviewTouchListener implements View.OnTouchListener {
    final ActivityVideoReview review;

    ReviewTouchListener(ActivityVideoReview activityVideoReview) {
        review = activityVideoReview;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        review.tapDetector.onTouchEvent(event);
        return true;
    }
}
