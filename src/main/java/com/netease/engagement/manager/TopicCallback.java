package com.netease.engagement.manager;

import com.netease.service.protocol.meta.TopicConfigResult;

/**
 * Hears the topic config that {@link TopicManager} fetched.
 */
public interface TopicCallback {
    void onTopicsLoaded(TopicConfigResult result);
}
