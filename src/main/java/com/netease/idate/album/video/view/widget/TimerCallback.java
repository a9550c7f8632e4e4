/*
 * Single-method callback for receiving timer ticks.
 */
package com.netease.idate.album.video.view.widget;

public interface TimerCallback {
    void onTick();
}
