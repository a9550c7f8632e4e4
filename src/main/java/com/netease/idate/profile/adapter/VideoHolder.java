/*
 * Per-page state for a video page: its views, its picture, the owning adapter, the local file path
 * once played, and whether it is playing.
 */
package com.netease.idate.profile.adapter;

import android.view.View;
import android.widget.VideoView;

import com.netease.engagement.widget.CircleProgress;
import com.netease.framework.widget.CircleProgressShaderView;
import com.netease.service.protocol.meta.PictureInfo;

import uk.co.senab.photoview.PhotoView;

public class VideoHolder {
    MediaPagerAdapter owner;

    PhotoView coverView;

    VideoView videoView;

    View container;

    CircleProgressShaderView progressView;

    CircleProgress progress;

    String localPath;

    boolean playing;

    PictureInfo pictureInfo;
}
