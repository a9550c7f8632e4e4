/*
 * Playback events that PlayerCenter reports to one video's controls.
 */
package com.netease.idate.meida;

/**
 * 播放进度的回调, 时间单位为毫秒
 */
public interface PlaybackCallback {
    void onProgress(int current);

    void onPause();

    void onStop();

    void onStart(int duration);
}
