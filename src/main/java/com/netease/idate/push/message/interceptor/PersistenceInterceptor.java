/*
 * Uses push_msg as memory between arrivals to decide, per message, whether its unique code was
 * seen before. An unseen code is stored with its source and the current time, and the message is
 * marked first-arrived. A seen code marks the message as a repeat and deletes its rows. The whole
 * batch, including messages without a code, then continues.
 */
package com.netease.idate.push.message.interceptor;

import android.text.TextUtils;

import com.netease.date.R;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.push.message.MessageChain;
import com.netease.idate.push.message.MessageInterceptor;
import com.netease.idate.push.message.db.PushDbInfo;
import com.netease.idate.push.message.db.PushMessageDbManager;
import com.netease.idate.push.message.entity.PushMessage;

import java.util.List;

/**
 * 消息持久化拦截器,判断是不是第一次到达的消息。
 * 如果是重发消息则从数据库删除记录。
 * 如果是第一次到达消息则写入数据库。
 */
public class PersistenceInterceptor implements MessageInterceptor {

    @Override
    public void intercept(MessageChain chain, PushMessage... messages) {
        for (PushMessage message : messages) {

            String uniqueCode = message.getUniqueCode();

            // An empty code skips persistence for this message only; the remaining ones are
            // still handled.
            if (TextUtils.isEmpty(uniqueCode)) {
                // 消息唯一标识为空。
                LogUtil.log(EngagementApp.getInstance().getResources().getString(R.string.string_abs_557032860));
                continue;
            }
            // Lookup and write each open and close the database, so a batch of n coded messages
            // opens it 2n times.
            List<PushDbInfo> dbInfos = PushMessageDbManager.findByUniqueCode(uniqueCode);

            LogUtil.log("PersistenceInterceptor.intercept------>dbInfos=" + dbInfos);
            if (dbInfos != null && dbInfos.size() > 0) {
                // 不是第一次到达
                message.setFirstArrive(false);
                // If one batch carries the same content twice, the first copy is stored and marked
                // first; the second finds that row, is marked a repeat and removes it.
                PushMessageDbManager.deleteByUniqueCode(uniqueCode);
                LogUtil.log(EngagementApp.getInstance().getResources().getString(R.string.string_abs_1605499103), uniqueCode);
            } else {
                // 第一次到达
                message.setFirstArrive(true);
                // The source is stored alongside the code, but matching uses only the code.
                PushMessageDbManager.insert(new PushDbInfo(uniqueCode, message.getSourceType(), System.currentTimeMillis()));
                LogUtil.log(EngagementApp.getInstance().getResources().getString(R.string.string_abs_535368467), uniqueCode);
            }
        }

        // Runs only after every message with a unique code has its firstArrive flag set.
        chain.process(messages);
    }
}
