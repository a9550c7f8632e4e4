package com.netease.engagement.b;

import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.EmotConfigResult;

/**
 * Saves the emoticon config that the server sends; an error keeps the saved one.
 */
class EmotConfigLoadCallback extends LifecycleCallback<EmotConfigResult> {
    final EmotConfigManager manager;

    EmotConfigLoadCallback(EmotConfigManager manager) {
        this.manager = manager;
    }

    @Override
    protected void onData(int code, String message, EmotConfigResult data) {
        if (data != null) {
            manager.saveEmotConfig(data);
        }
    }

    @Override
    protected void onError(int code, String message) {
    }
}
