/*
 * Runs on the worker thread and builds a fresh interceptor chain for one raw payload, wrapped as a
 * single PushMessage.
 */
package com.netease.idate.push.message;

import com.netease.idate.push.message.entity.PushMessage;
import com.netease.idate.push.message.interceptor.LoginCheckInterceptor;
import com.netease.idate.push.message.interceptor.MessageFilterInterceptor;
import com.netease.idate.push.message.interceptor.ParserInterceptor;
import com.netease.idate.push.message.interceptor.PersistenceInterceptor;
import com.netease.idate.push.message.interceptor.PlatformInterceptor;
import com.netease.idate.push.message.interceptor.StatisticsInterceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息预处理task。（消息分发）
 */
class ProcessMessageTask implements Runnable {
    final MessageProcessor processor;
    final String message;
    final String sourceType;

    ProcessMessageTask(MessageProcessor processor, String message, String sourceType) {
        this.processor = processor;
        this.message = message;
        this.sourceType = sourceType;
    }

    @Override
    public void run() {
        // The order matters: the platform step splits batches first, parsing sets the unique code
        // persistence needs, and persistence sets the first-arrive flag that statistics and the
        // filter read.
        List<MessageInterceptor> interceptors = new ArrayList<MessageInterceptor>();
        interceptors.add(new PlatformInterceptor());
        interceptors.add(new ParserInterceptor());
        interceptors.add(new PersistenceInterceptor());
        interceptors.add(new StatisticsInterceptor());
        interceptors.add(new MessageFilterInterceptor());
        interceptors.add(new LoginCheckInterceptor());

        // A new chain per payload is needed because MessageChain keeps its position and never
        // resets it.
        MessageChain chain = new MessageChain(interceptors);
        PushMessage pushMessage = new PushMessage(message, sourceType);
        chain.process(pushMessage);
    }
}
