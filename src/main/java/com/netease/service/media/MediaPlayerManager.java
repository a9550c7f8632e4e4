package com.netease.service.media;

/**
 * Voice recording and playback under the name this caller uses; all members are those of
 * com.netease.service.media.MediaManager.
 */
public class MediaPlayerManager extends com.netease.service.media.MediaManager {
}
