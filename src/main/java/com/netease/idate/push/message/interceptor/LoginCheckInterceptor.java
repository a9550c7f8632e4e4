/*
 * Final step of both chains: only when an account is logged in does it submit the messages as a
 * PushMessageTask and continue; otherwise the batch ends here.
 */
package com.netease.idate.push.message.interceptor;

import com.netease.idate.push.message.MessageChain;
import com.netease.idate.push.message.MessageInterceptor;
import com.netease.idate.push.message.entity.PushMessage;
import com.netease.service.db.account.AccountManager;
import com.netease.service.media.PushMessageTask;
import com.netease.service.protocol.ProtocolManager;

/**
 * 登录检测类
 */
public class LoginCheckInterceptor implements MessageInterceptor {
    @Override
    public void intercept(MessageChain chain, PushMessage... messages) {
        //是否已登陆
        if (AccountManager.getInstance().getCurrentAccount() != null) {
            ProtocolManager.getInstance().submitTask(new PushMessageTask(messages));

            // At this position there is no next interceptor, so the call only logs that none
            // remain.
            chain.process(messages);
        }
    }
}
