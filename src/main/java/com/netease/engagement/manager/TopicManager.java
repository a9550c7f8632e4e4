package com.netease.engagement.manager;

import com.netease.idate.api.IdateApi;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.TopicConfigResult;

/**
 * Fetches the topic config again when the server says that it changed.
 */
public class TopicManager {
    private static TopicManager instance;

    public static synchronized TopicManager getInstance() {
        if (instance == null) {
            instance = new TopicManager();
        }
        return instance;
    }

    /** Fetches the topic config; the callback, when given, hears the result. */
    public void loadTopics(final TopicCallback callback) {
        IdateApi.getInstance().getTopicConfig(null, new LifecycleCallback<TopicConfigResult>() {
            @Override
            protected void onData(int code, String message, TopicConfigResult data) {
                if (callback != null) {
                    callback.onTopicsLoaded(data);
                }
            }

            @Override
            protected void onError(int code, String message) {
            }
        });
    }
}
