/*
 * Passes a batch of push messages through interceptors one at a time: each process call advances
 * to the next interceptor, which calls process again to continue or returns to stop the batch
 * there.
 */
package com.netease.idate.push.message;

import com.netease.common.log.FileLog;
import com.netease.idate.push.message.entity.PushMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * push消息/ 拦截器调用链
 */
public class MessageChain implements MessageHandler {

    private List<MessageInterceptor> interceptors;
    /**
     * 拦截器索引
     */
    private int index = -1;

    public MessageChain(List<MessageInterceptor> interceptors) {
        this.interceptors = interceptors;
        // A null list becomes an empty one, so process then only logs.
        if (this.interceptors == null) {
            this.interceptors = new ArrayList<MessageInterceptor>(0);
        }
    }

    @Override
    public void process(PushMessage... messages) {
        // Starting from -1, the first call reads index 0. The index is never reset, so a chain is
        // single-use, and a call past the last interceptor only logs.
        index++;
        if (index < interceptors.size()) {
            MessageInterceptor interceptor = interceptors.get(index);

            FileLog.logVerbose("DEBUG_ERROR_LOG", "MessageChain.process------>interceptor to run  " + interceptor);
            interceptor.intercept(this, messages);
        } else {
            FileLog.logVerbose("DEBUG_ERROR_LOG", "MessageChain.process------>no interceptor to run !");
        }
    }
}
