/*
 * Groups the views and state of one video page so the adapter and download callback can reach them
 * after the page view is reused; the adapter fills it in addVideoHeader.
 */
package com.netease.idate.profile.adapter;

import android.view.View;
import android.widget.VideoView;

import com.netease.engagement.widget.CircleProgress;
import com.netease.framework.widget.CircleProgressShaderView;

import uk.co.senab.photoview.PhotoView;

// 这个类主要用于解决重用View的时候丢失创建时设置的东西
public class VideoViewHolder {
    CircleProgress circleProgress;
    VideoHeadAdapter owner;
    PhotoView coverView;
    CircleProgressShaderView progressView;
    VideoView videoView;
    View playButton;
    View wifiToast; // 显示使用移动网络的提示框
    String localPath;
    boolean playing;
}
