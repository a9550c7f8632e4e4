/*
 * Sends one receive event per message, giving arrival time, source as 0 for SOURCE_HANGZHOU_PUSH
 * and 1 otherwise, the first-arrive flag, the unique code and fields from the parsed chat item. A
 * failure for one message is logged and skipped, and the batch then continues down the chain.
 */
package com.netease.idate.push.message.interceptor;

import com.netease.common.log.FileLog;
import com.netease.idate.push.message.MessageChain;
import com.netease.idate.push.message.MessageInterceptor;
import com.netease.idate.push.message.entity.PushMessage;
import com.netease.service.statistics.SearchEventLogger;

/**
 * 统计拦截器
 */
public class StatisticsInterceptor implements MessageInterceptor {

    @Override
    public void intercept(MessageChain chain, PushMessage... message) {
        for (PushMessage pushMessage : message) {
            try {
                // A message with no parsed chat item throws while the parameters are built, so no
                // event is sent for it.
                SearchEventLogger.begin("push").event("push,"+ "receive").
                        param("receivetime", System.currentTimeMillis()).
                        param("type", PushMessage.SOURCE_HANGZHOU_PUSH.equals(pushMessage.getSourceType()) ? 0 : 1).
                        param("firstArrive", pushMessage.isFirstArrive()).
                        param("md5", pushMessage.getUniqueCode()).
                        param("bilogtype", pushMessage.getChatItemInfo().getBiLogType()).
                        param("sendtime",pushMessage.getChatItemInfo().getMessage().getTime()).
                        send();

            } catch (Exception e) {
                FileLog.logException(e);
            }
        }

        chain.process(message);
    }
}
