/*
 * Declares the single entry point taking one or more push messages.
 */
package com.netease.idate.push.message;

import com.netease.idate.push.message.entity.PushMessage;

/**
 * push消息处理器
 */
public interface MessageHandler {
    void process(PushMessage... messages);
}
