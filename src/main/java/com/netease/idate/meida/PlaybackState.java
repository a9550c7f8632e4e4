package com.netease.idate.meida;

/**
 * 视频播放状态: VIDEO_PLAY 正在播放(或准备播放), VIDEO_PLAYING 通知别的页面从某位置继续播放,
 * VIDEO_PAUSE 暂停, VIDEO_COMPLETED 播完或停止
 */
public enum PlaybackState {
    VIDEO_PLAY,
    VIDEO_PLAYING,
    VIDEO_PAUSE,
    VIDEO_COMPLETED
}
