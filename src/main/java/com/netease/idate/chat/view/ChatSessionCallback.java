package com.netease.idate.chat.view;

import com.netease.engagement.dialog.RequestSource;
import com.netease.service.protocol.meta.ChatItemUserInfo;
import com.netease.service.protocol.meta.MessageInfo;
import com.netease.service.protocol.meta.MessageList;

import java.util.List;

/**
 * Hears what the message pulls and pushes of a ChatSessionFragment bring: new messages and the
 * tips that the server's answer codes call for.
 */
public interface ChatSessionCallback {

    void onMessagesReceived(List<MessageInfo> messages, MessageList messageList, RequestSource source,
                            ChatItemUserInfo peer);

    void showRechargeTip();

    void showBannedTip(String text);

    void showBlockState(int state, String text);

    void showLimitTip(int code, String text);

    void showNotice(String text);
}
