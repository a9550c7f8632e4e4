/*
 * First step of the worker chain; it routes a payload by the source type of its first message. A
 * SOURCE_HANGZHOU_PUSH payload is a JSON array whose elements carry the real message under a
 * message key. It is split into separate messages, which run through a new chain of the remaining
 * five steps while the original chain goes no further. A SOURCE_GETUI_PUSH payload continues the
 * current chain unchanged, and any other source ends here.
 */
package com.netease.idate.push.message.interceptor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.netease.date.R;
import com.netease.common.log.FileLog;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.push.message.MessageChain;
import com.netease.idate.push.message.MessageInterceptor;
import com.netease.idate.push.message.entity.PushMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 平台消息拦截器，需要在前置。
 * 用来区分是杭州push的消息还是个推的消息
 */
public class PlatformInterceptor implements MessageInterceptor {
    @Override
    public void intercept(MessageChain chain, PushMessage... message) {
        LogUtil.log("PlatformInterceptor.intercept------> chain = [" + chain + "], message = [" + message + "]");


        // A null array ends processing quietly; an empty one throws on the next line.
        if (message != null) {
            PushMessage pushMessage = message[0];
            if (PushMessage.SOURCE_HANGZHOU_PUSH.equals(pushMessage.getSourceType())) {
                //杭州push服务
                LogUtil.log(EngagementApp.getInstance().getResources().getString(R.string.string_371669520));

                // A malformed array is not caught here. A failing element is logged and skipped,
                // so one broken entry does not drop the others.
                JSONArray pushMessageList = JSON.parseArray(pushMessage.getOriginMessage());
                List<PushMessage> messages = new ArrayList<PushMessage>();

                for (int i = 0; i < pushMessageList.size(); i++) {
                    try {
                        // Each split message keeps the outer payload's source type.
                        messages.add(new PushMessage(pushMessageList.getJSONObject(i).getString("message"), pushMessage.getSourceType()));
                    } catch (Exception e) {
                        FileLog.logException(e);
                    }
                }
                // If every element was skipped, nothing runs and the payload ends here.
                if (!messages.isEmpty()) {
                    runChain(messages.toArray(new PushMessage[messages.size()]));
                }
            } else if (PushMessage.SOURCE_GETUI_PUSH.equals(pushMessage.getSourceType())) {
                //个推 service
                LogUtil.log(EngagementApp.getInstance().getResources().getString(R.string.string_abs_1693146809));
                chain.process(message);
            } else {
                LogUtil.log("PlatformInterceptor.intercept------>unknown push source !");
            }
        }
    }

    /**
     * Same steps and order as ProcessMessageTask without this interceptor, so split messages are
     * not routed a second time.
     */
    private void runChain(PushMessage... message) {
        List<MessageInterceptor> interceptors = new ArrayList<MessageInterceptor>();
        interceptors.add(new ParserInterceptor());
        interceptors.add(new PersistenceInterceptor());
        interceptors.add(new StatisticsInterceptor());
        interceptors.add(new MessageFilterInterceptor());
        interceptors.add(new LoginCheckInterceptor());

        MessageChain chain = new MessageChain(interceptors);
        chain.process(message);
    }

}
