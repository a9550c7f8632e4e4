/*
 * Applies the result of sending a gift to local state on the main thread. It tracks the current
 * account's level, marks the recipient when giftMode is 1, saves the returned chat message and
 * stores the new coin balance. Errors and null data change nothing.
 */
package com.netease.idate.net.request;

import android.support.v4.app.Fragment;

import com.netease.engagement.b.GiftImageLoader;
import com.netease.engagement.util.LevelUpState;
import com.netease.engagement.util.LevelUpType;
import com.netease.idate.model.GiftSentEvent;
import org.greenrobot.eventbus.EventBus;
import com.netease.service.app.AppContext;
import com.netease.service.db.account.AccountManager;
import com.netease.service.db.account.ChatDbWriter;
import com.netease.service.db.account.MessageDao;
import com.netease.service.prefs.UserPrefs;
import com.netease.service.protocol.meta.ChatItemInfo;
import com.netease.service.protocol.meta.SendGiftResult;

public class SendGiftCallback extends LifecycleCallback<SendGiftResult> {
    private int giftMode;
    private String targetUserId;

    public SendGiftCallback(int mode, String userId) {
        giftMode = mode;
        targetUserId = userId;
    }

    public SendGiftCallback(Fragment fragment, int mode, String userId) {
        super(fragment);
        giftMode = mode;
        targetUserId = userId;
    }

    @Override
    protected void onData(int code, String message, SendGiftResult data) {
        if (data != null) {
            //判断是否升级了
            long uid = AccountManager.getInstance().getUserIdLong();
            int lastLevel = UserPrefs.getUserLevel(AppContext.getContext().getApplicationContext(), uid);
            int levelNew = data.getUserLevel();
            // A stored level of 0 means none is known, so no level-up is recorded. E.g. stored 2
            // and new 3 records a level-up from 2 to 3, while stored 0 and new 3 only saves 3.
            if (lastLevel != 0 && lastLevel < levelNew) {
                LevelUpState.getInstance().set(uid, LevelUpType.Male_Level_Up, lastLevel, levelNew);
            }
            UserPrefs.setUserLevel(AppContext.getContext().getApplicationContext(), uid, levelNew);
            if (giftMode == 1 && targetUserId != null) {
                // targetUserId must be numeric. Otherwise parseInt throws NumberFormatException,
                // an IllegalArgumentException that the dispatcher logs, and the steps below are
                // skipped.
                GiftImageLoader.markGiftSent(Integer.parseInt(targetUserId));
                EventBus.getDefault().post(new GiftSentEvent());
            }
            ChatItemInfo chatItemInfo = data.getChatItemInfo();
            if (chatItemInfo != null) {
                // Status 1 is set before writing, so the chat item and the message row both store
                // it. Requires getMessage() to be non-null.
                chatItemInfo.getMessage().setStatus(1);
                ChatDbWriter.saveChatItem(chatItemInfo);
                MessageDao.updateMessage(chatItemInfo.getMessage());
            }
            //保存coinBalance
            UserPrefs.setCoinBalance(data.getCoinBalance());
        }
    }

    @Override
    protected void onError(int code, String message) {
    }
}
