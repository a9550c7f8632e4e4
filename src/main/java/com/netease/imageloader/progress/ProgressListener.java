/*
 * Receives the cumulative bytes read, the expected total (OkHttp reports -1 when the length is
 * unknown) and whether the stream has ended.
 */
package com.netease.imageloader.progress;

public interface ProgressListener {
    void onProgress(long progress, long total, boolean done);
}
