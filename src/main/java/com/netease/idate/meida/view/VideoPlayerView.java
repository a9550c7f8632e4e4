/*
 * Ties one list row's views to its VideoTexture: bindViews looks up the child views by id, then
 * each IVideoTexture call updates the overlay icons, loading spinner and histogram animation
 * before or after delegating to the texture. As a PlaybackCallback it writes the formatted play
 * time into the time label. bindViews must run before any other method, since every view field
 * stays null until it does. VideoTextureListener builds one each time a surface becomes available
 * and hands it to PlayerCenter in two argument slots.
 */
package com.netease.idate.meida.view;

import android.media.MediaPlayer;
import android.view.Surface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.view.HistogramView;
import com.netease.idate.meida.PlaybackCallback;
import com.netease.idate.meida.player.IVideoTexture;
import com.netease.util.MessageUtil;

public class VideoPlayerView implements IVideoTexture, PlaybackCallback {
    private View rootView;
    private int playPosition;
    private ImageView mediaIcon;
    private ImageView mediaImage;
    private VideoTexture videoTexture;
    private HistogramView histogram;
    private TextView timeText;
    private ImageView loadingImage;
    private FrameLayout videoNextLayout;
    private Animation rotateAnimation;

    public VideoPlayerView(View rootView) {
        this.rootView = rootView;
    }

    /**
     * Throws IllegalStateException when no root view was given; returns this so construction and
     * binding can be chained.
     */
    public VideoPlayerView bindViews(int playPosition) {
        if (rootView == null) {
            throw new IllegalStateException("mRootView cannot null");
        }

        this.playPosition = playPosition;
        this.videoNextLayout = (FrameLayout) rootView
                .findViewById(R.id.mVideoNextLayout);

        this.videoTexture = (VideoTexture) rootView
                .findViewById(R.id.dynamic_media_video);
        // The tag carries the list position; VideoTexture.getPlayViewPosition reads it back and
        // passes it to PlayerCenter.stopIfViewPosition.
        videoTexture.setTag(playPosition);
        this.loadingImage = (ImageView) rootView
                .findViewById(R.id.loadingImage);
        this.mediaIcon = (ImageView) rootView.findViewById(R.id.dynamic_media_icon);
        this.mediaImage = (ImageView) rootView.findViewById(R.id.dynamic_media);
        this.rotateAnimation = AnimationUtils.loadAnimation(
                rootView.getContext(), R.anim.rotate_round_anim);
        // A linear interpolator keeps the spinner turning at a constant speed instead of easing in
        // and out on each turn.
        this.rotateAnimation.setInterpolator(new LinearInterpolator());
        this.histogram = (HistogramView) rootView.findViewById(R.id.mHistogram);
        this.timeText = (TextView) rootView.findViewById(R.id.video_time);

        return this;
    }


    @Override
    public void showLoading() {
        // Hides the play icon and shows the spinning loading image in its place.
        mediaIcon.setVisibility(View.GONE);
        loadingImage.setVisibility(View.VISIBLE);
        loadingImage.startAnimation(rotateAnimation);

        videoTexture.showLoading();
    }

    @Override
    public void setVideoUrl(String url) {
        // 不现实loading图标
        videoNextLayout.setVisibility(View.GONE);
        // The histogram animates from the moment a URL is set; pause, showThumbnail and resetViews
        // stop it.
        histogram.startAnimation();

        videoTexture.setVideoUrl(url);
    }

    @Override
    public void start() {
        videoTexture.start();
    }

    @Override
    public void pause() {
        videoTexture.pause();
        histogram.stopAnimation();
    }

    @Override
    public void applyVideoSize(MediaPlayer mediaPlayer, int height, int width) {
        videoTexture.applyVideoSize(mediaPlayer, height, width);
    }

    @Override
    public void showVideo() {
        resetViews();

        videoTexture.showVideo();
    }

    @Override
    public void showThumbnail() {
        // Unlike resetViews, hides the cover image while still showing the play icon and next
        // layout.
        loadingImage.setAnimation(null);
        loadingImage.setVisibility(View.INVISIBLE);
        videoNextLayout.setVisibility(View.VISIBLE);
        mediaImage.setVisibility(View.INVISIBLE);
        mediaIcon.setVisibility(View.VISIBLE);

        histogram.stopAnimation();
    }

    @Override
    public void playVideo(String videoUrl, long aid) {
        videoTexture.playVideo(videoUrl, aid);
    }

    @Override
    public void hideVideo() {
        resetViews();

        videoTexture.hideVideo();
    }

    @Override
    public Surface getSurface() {
        return videoTexture.getSurface();
    }

    @Override
    public int getPlayViewPosition() {
        return videoTexture.getPlayViewPosition();
    }

    /**
     * Returns the overlays to their idle state: histogram stopped, spinner hidden and unanimated,
     * cover image, next layout and play icon shown.
     */
    private void resetViews() {
        histogram.stopAnimation();
        loadingImage.setVisibility(View.INVISIBLE);
        mediaImage.setVisibility(View.VISIBLE);
        loadingImage.setAnimation(null);
        videoNextLayout.setVisibility(View.VISIBLE);
        mediaIcon.setVisibility(View.VISIBLE);
    }


    @Override
    public void onProgress(int current) {
        String formatTimeStr = MessageUtil.formatMinSec(current);
        timeText.setText(formatTimeStr);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {
        timeText.setText(MessageUtil.formatMinSec(0L));
    }

    /**
     * Shows the total duration first and makes the label visible; later onProgress calls overwrite
     * it with the current position, and onStop resets it to formatMinSec(0).
     */
    @Override
    public void onStart(int duration) {
        String formatTimeStr = MessageUtil.formatMinSec(duration);
        timeText.setText(formatTimeStr);
        timeText.setVisibility(View.VISIBLE);
    }
}
