/*
 * Callbacks for recording start, progress, a result file and completion.
 */
package com.netease.engagement.widget;

public interface RecordingListener {
    void onStart();

    void onProgress(long duration);

    void onResult(String filePath);

    void onComplete(boolean bDurationOut, long duration, String filePath);
}
