package com.netease.service.protocol.meta;

/**
 * Pairs one message with its sender's info. Both stay null until set, and they are not checked
 * against each other.
 */
public class GroupChatInfo {
    /**
     * 消息
     */
    private MessageInfo message;
    /**
     * 用户信息
     */
    private ChatItemUserInfo senderInfo;

    /**
     * 获取message
     *
     * @return 返回 message。
     */
    public MessageInfo getMessage() {
        return message;
    }

    /**
     * 设置message
     *
     * @param message 要设置的 message。
     */
    public void setMessage(MessageInfo message) {
        this.message = message;
    }

    /**
     * 获取senderInfo
     *
     * @return 返回 senderInfo。
     */
    public ChatItemUserInfo getSenderInfo() {
        return senderInfo;
    }

    /**
     * 设置senderInfo
     *
     * @param senderInfo 要设置的 senderInfo。
     */
    public void setSenderInfo(ChatItemUserInfo senderInfo) {
        this.senderInfo = senderInfo;
    }

}
