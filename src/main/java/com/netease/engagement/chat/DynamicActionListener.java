/*
 * Callbacks that a dynamic item renderer sends to its host: voice playback changes, ad closes and
 * dynamic removal.
 */
package com.netease.engagement.chat;

import com.netease.service.protocol.meta.DynamicInfo;

public interface DynamicActionListener {
    void onVoicePlayingChanged(boolean playing);

    void onAdClosed(DynamicInfo info);

    void onDynamicRemoved(long dynamicId);
}
