/*
 * Handles clicks on the header video views. The play cover calls onHeadScrolled, cancels pending
 * handler message 1 and queues message 4 after 200 ms. The other video views only call
 * onHeadScrolled, and the progress view toggles playback on the picture adapter.
 */
package com.netease.idate.profile.view;

import android.view.View;

import com.netease.date.R;

class VideoClickListener implements View.OnClickListener {
    final FragmentUserPageGirl fragment;

    VideoClickListener(FragmentUserPageGirl f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.video_cover_play:
                fragment.onHeadScrolled();
                fragment.autoSlideHandler.removeMessages(1);
                fragment.autoSlideHandler.sendEmptyMessageDelayed(4, 200);
                break;
            case R.id.video_view:
            case R.id.video_cover_img:
            case R.id.video_pub_root:
                fragment.onHeadScrolled();
                break;

            case R.id.video_progress:
                // The toggle follows isVideoPlaying: a playing video pauses, and any other state
                // plays.
                if (fragment.picAdapter.isVideoPlaying()) {
                    fragment.picAdapter.pause();
                } else {
                    fragment.picAdapter.playVideo();
                }
                break;

            default:
                break;
        }
    }
}
