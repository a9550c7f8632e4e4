/*
 * Receives the loaded message list and the position of the image to show first.
 */
package com.netease.idate.chat.image.cache;

import com.netease.service.protocol.meta.MessageInfo;

import java.util.List;

public interface ImageListCallback {
    void onMessagesReady(List<MessageInfo> messageInfos, int currentIndex);
}
