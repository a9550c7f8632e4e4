/*
 * Callbacks fired by Clip's duration and status setters.
 */
package com.netease.android.video.clip;

public interface ClipListener {
    public void onDurationChanged(Clip clip, long duration);

    public void onStatusChanged(Clip clip, ClipStatus status);
}
