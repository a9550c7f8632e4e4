/*
 * Passes on only messages whose firstArrive flag is set; PersistenceInterceptor sets that flag
 * earlier in the chain. If none qualify, the batch ends here and the first message's source is
 * logged.
 */
package com.netease.idate.push.message.interceptor;

import com.netease.date.R;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.push.message.MessageChain;
import com.netease.idate.push.message.MessageInterceptor;
import com.netease.idate.push.message.entity.PushMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息过滤拦截器。（如果不是第一次到达的消息则不再传递给后续拦截器）
 */
public class MessageFilterInterceptor implements MessageInterceptor {
    @Override
    public void intercept(MessageChain chain, PushMessage... message) {
        LogUtil.log("MessageFilterInterceptor.intercept------> chain = [" + chain + "], message = [" + message + "]");

        // Each message's own flag decides whether it continues; an empty array
        // throws.
        PushMessage pushMessage = message[0];
        // Example: of three messages where only the second is first-arrived, the next step gets a
        // one-element array.
        List<PushMessage> firstArrived = new ArrayList<PushMessage>();
        for (PushMessage m : message) {
            if (m.isFirstArrive()) {
                firstArrived.add(m);
            }
        }
        if (!firstArrived.isEmpty()) {
            // 第一次到来的消息，继续传递下去。
            LogUtil.log(EngagementApp.getInstance().getResources().getString(R.string.string_abs_1353419076));
            // The filtered array replaces the original, so later steps never see messages left
            // unflagged.
            chain.process(firstArrived.toArray(new PushMessage[firstArrived.size()]));
        } else {
            LogUtil.log(EngagementApp.getInstance().getResources().getString(R.string.string_1799799952) + pushMessage.getSourceType() + "]");
        }
    }
}
