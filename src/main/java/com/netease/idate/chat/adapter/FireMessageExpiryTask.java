/*
 * Polls one fire message every 200 ms on the adapter's main-thread handler. Each run reads the
 * shared holders and sentTimes maps: if the bound holder still shows this message it redraws the
 * bar through updateProgress() and reschedules. Otherwise it deletes the message through
 * MessageDao once 10 seconds have passed since the start, and reschedules until then.
 */
package com.netease.idate.chat.adapter;

import com.netease.engagement.chat.ChatMessageItem;
import com.netease.service.db.account.MessageDao;
import com.netease.service.protocol.meta.ChatItemUserInfo;
import com.netease.service.protocol.meta.MessageInfo;

class FireMessageExpiryTask implements Runnable {
    private ChatItemUserInfo userInfo;
    private MessageInfo info;

    public FireMessageExpiryTask(MessageInfo info, ChatItemUserInfo userInfo) {
        this.info = info;
        this.userInfo = userInfo;

    }

    @Override
    public void run() {

        ChatMessageItem holder = ChatMessageAdapter.holders.get(info);

        Long consumeTime = ChatMessageAdapter.sentTimes.get(info);

        // A missing start means updateProgress() already ended the countdown, so the task stops
        // without rescheduling.
        if (consumeTime != null) {
            long now = System.currentTimeMillis();
            if (holder != null) {
                MessageInfo holderInfo = holder.getMessageInfo();
                if (holderInfo != null && holderInfo.equals(info)) {
                    // Setting now to -1 keeps the deletion test false while the row is on screen,
                    // leaving the end of the countdown to updateProgress().
                    now = -1;
                    ChatMessageAdapter.updateProgress(holder, userInfo, info);
                }

            }
            if (now > consumeTime + 10000) {
                MessageDao.deleteMessage(info);

            } else {
                ChatMessageAdapter.handler.postDelayed(this, 200);
            }
        }
    }
}
