/*
 * Callbacks for recording start, progress, stop, cancel and reaching the maximum length.
 */
package com.netease.engagement.widget;

public interface RecordingEventListener {

    void onStart();

    /**
     * 当前录音进度
     */
    void onProgress(long progress);

    void onStop();

    void onCancel();

    /**
     * 录音到达最大时长
     */
    void onComplete();
}
