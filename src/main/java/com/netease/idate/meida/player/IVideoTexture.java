/*
 * Contract for views that show video: they take a URL, expose their Surface and list position,
 * resize to the video, and switch between loading, video and thumbnail states.
 */
package com.netease.idate.meida.player;

import android.media.MediaPlayer;
import android.view.Surface;

/**
 * 所有可以显示视频，能接收播放通知的view都要实现这个接口
 */
public interface IVideoTexture {

    void setVideoUrl(String url);

    void playVideo(String videoUrl, long aid);

    void start();

    void pause();

    Surface getSurface();

    int getPlayViewPosition();

    void applyVideoSize(MediaPlayer mp, int sampleAspectHeight, int sampleAspectWidth);

    void showLoading();

    void showVideo();

    void showThumbnail();

    void hideVideo();
}
