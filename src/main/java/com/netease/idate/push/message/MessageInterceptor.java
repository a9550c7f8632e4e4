/*
 * One chain step; it receives the chain so it can continue it.
 */
package com.netease.idate.push.message;

import com.netease.idate.push.message.entity.PushMessage;

/**
 * 消息拦截器
 */
public interface MessageInterceptor {
    void intercept(MessageChain chain, PushMessage... message);
}
