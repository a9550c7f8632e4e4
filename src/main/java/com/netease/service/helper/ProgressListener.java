/*
 * Reports progress as current of vol bytes, with a percentage.
 */
package com.netease.service.helper;

public interface ProgressListener {
    void onProgress(long current, long vol, int percentage);
}
