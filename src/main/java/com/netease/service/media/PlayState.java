package com.netease.service.media;

/**
 * Playback state of MediaManager.
 */
public enum PlayState {
    IDLE, PREPARING, PLAYING, PAUSED
}
