/*
 * Handles taps in ActivityVideoReview by view id. The progress ring stops the video when it is
 * playing and otherwise loads it. The cover and the video view both close the screen.
 */
package com.netease.idate.album.video.view;

import android.view.View;

import com.netease.date.R;

class ReviewClickListener implements View.OnClickListener {
    final ActivityVideoReview review;

    ReviewClickListener(ActivityVideoReview activityVideoReview) {
        review = activityVideoReview;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.video_progress:
                if (review.isPlaying) {
                    review.resetPlayback();
                } else {
                    review.loadVideo(review.videoUrl);
                }
                break;
            case R.id.video_cover_img:
            case R.id.video_view:
                // Resetting before finish stops the video and releases audio focus at once rather
                // than waiting for onDestroy.
                if (review.isPlaying) {
                    review.resetPlayback();
                }
                review.finish();
                break;
            default:
                break;
        }
    }
}
