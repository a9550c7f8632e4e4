/*
 * Loads the chat or system messages around an image that is being viewed full size and reports
 * them, with a start position, to an ImageListCallback. load picks the message source, falls back
 * to a one-item list when the store has nothing, finds the start position and calls the callback
 * on the same thread before returning. The list and message id from the latest load are kept so
 * isCurrentMessage can later test a position against them.
 */
package com.netease.idate.chat.image.cache;

import com.netease.service.db.account.MessageDao;
import com.netease.service.protocol.meta.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载全部相关消息进行展示
 */
public class ImageMessageLoader {

    /**
     * Receives every load result; set once in the constructor.
     */
    private ImageListCallback callback;
    /**
     * Message id from the latest load, used by isCurrentMessage.
     */
    private long currentMsgId;

    /**
     * List from the latest load; null until load runs.
     */
    private List<MessageInfo> messages;

    public ImageMessageLoader(ImageListCallback callback) {
        this.callback = callback;
    }

    public void load(Long senderId, Long receiverId, String currentUrl, long currentMsgId) {
        this.currentMsgId = currentMsgId;
        // A null sender selects system messages addressed to the receiver; otherwise the
        // conversation between the two ids is read.
        if (senderId == null) {
            messages = MessageDao.getSystemMessages(receiverId);
        } else {
            messages = MessageDao.getChatMessages(senderId, receiverId);
        }
        // When the store returns null or nothing, a single message built from the arguments stands
        // in, so the callback never gets an empty list.
        if (messages == null || messages.isEmpty()) {
            messages = new ArrayList<MessageInfo>();
            messages.add(buildMessage(senderId, receiverId, currentUrl, currentMsgId));
        }
        // For the one-item fallback the built message matches both fields, so the index is 0.
        int currentIndex = findLastMatchIndex(messages, currentUrl, currentMsgId);
        callback.onMessagesReady(messages, currentIndex);
    }

    /**
     * 获取当前的大图显示位置
     */
    private int findLastMatchIndex(List<MessageInfo> messageInfos, String currentUrl, long currentMsgId) {
        // Scanning from the end returns the last match: with matches at positions 1 and 3 of five
        // messages, the result is 3.
        for (int index = messageInfos.size() - 1; index >= 0; index--) {
            MessageInfo info = messageInfos.get(index);
            if (currentMsgId == info.getMsgId() && currentUrl.equals(info.getMediaUrl())) {
                return index;
            }
        }
        // No message with both the id and the url gives position 0.
        return 0;
    }

    private MessageInfo buildMessage(Long senderId, Long receiverId, String picImgPrivate, long msgId) {
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setSender(senderId);
        messageInfo.setReceiver(receiverId);
        messageInfo.setMediaUrl(picImgPrivate);
        messageInfo.setMsgId(msgId);
        return messageInfo;
    }

    /**
     * Compares only the message id, not the url, and gives false before any load or when the
     * position is past the end of the list.
     */
    public boolean isCurrentMessage(int currentIndex) {
        if (messages != null && messages.size() > currentIndex) {
            return messages.get(currentIndex).getMsgId() == currentMsgId;
        } else {
            return false;
        }
    }

}
