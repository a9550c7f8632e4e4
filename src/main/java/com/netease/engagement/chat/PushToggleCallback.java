/*
 * Applies a confirmed push-setting change for the other user in a one-to-one chat. It stores the
 * new flag locally and posts a toast text on EventBus as a StringHolder; on failure it posts the
 * server's error message the same way.
 */
package com.netease.engagement.chat;

import com.netease.date.R;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.model.StringHolder;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.db.account.ChatDbWriter;

class PushToggleCallback extends LifecycleCallback {
    final BlockUserClickListener owner;
    final int pushFlag;

    PushToggleCallback(BlockUserClickListener owner, int push) {
        this.owner = owner;
        pushFlag = push;
    }

    @Override
    protected void onData(int actionType, String id, Object content) {
        // Any nonzero flag counts as enabled. BlockUserClickListener sends 0 when the item reports
        // push closed, so that case is stored as disabled.
        boolean open = pushFlag != 0;
        // The uid is read from the chat item at response time, not when the request was sent.
        ChatDbWriter.setPushEnabled(owner.owner.chatItem.getAnotherUserInfo().getUid(), open);
        String toast = open ? EngagementApp.getInstance().getResources().getString(R.string.string_1269811015) :
                EngagementApp.getInstance().getResources().getString(R.string.string_abs_1669575422);
        EventBus.getDefault().post(new StringHolder(toast));
    }

    @Override
    protected void onError(int errorCode, String errorMsg) {
        StringHolder holder = new StringHolder();
        holder.setText(errorMsg);
        EventBus.getDefault().post(holder);
    }
}
