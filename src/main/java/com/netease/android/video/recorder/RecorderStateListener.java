/*
 * Callback given a recorder's new RecorderState.
 */
package com.netease.android.video.recorder;

public interface RecorderStateListener {
    public void onStateChanged(RecorderState state);
}
