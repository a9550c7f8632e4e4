package com.netease.service.media;

/**
 * Hears MediaManager's voice playback, under the name this caller uses; see MediaPlayListener.
 */
public interface MediaListener extends MediaPlayListener {
}
