/*
 * Handles the result of pulling private chat messages. The onResultReceived override lets the
 * parent run, then prepares each message and stores it. onValidData refreshes the fragment: list
 * state, scroll position, read flag, gifts, fire messages, the peer's profile and flags, action
 * bar, intimacy and skill panel. It then forwards the page to sessionCallback. onError maps server
 * codes to block, limit, notice or ban displays, and shows any other code as a toast.
 */
package com.netease.idate.chat.view;

import com.netease.date.R;
import android.support.v4.app.Fragment;

import com.netease.engagement.b.GiftImageLoader;
import com.netease.engagement.dialog.ChatSkillPanel;
import com.netease.engagement.dialog.RequestSource;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.api.IdateApi;
import com.netease.idate.net.request.CheckedCallback;
import com.netease.service.config.AppSettings;
import com.netease.service.db.account.AccountManager;
import com.netease.service.db.account.MessageDao;
import com.netease.service.protocol.meta.MessageInfo;
import com.netease.service.protocol.meta.MessageList;
import com.netease.strings.StringPool;
import com.netease.util.PDEEngine;

class MessageListCallback extends CheckedCallback<MessageList> {
    final ChatSessionFragment chatView;

    MessageListCallback(ChatSessionFragment chatSessionFragment, Fragment host) {
        super(host);
        this.chatView = chatSessionFragment;
    }

    @Override
    protected void onValidData(int i, String str, MessageList obj) {
        onMessageListPulled(i, str, obj);
    }

    @Override
    protected void onResultReceived(int i, String str, MessageList obj) {
        onMessageListLoaded(i, str, obj);
    }

    protected void onMessageListLoaded(int i, String str, MessageList messageList) {
        super.onResultReceived(i, str, messageList);
        // When the list object is present, getMsgList must also be present, because it is read
        // without a null check.
        if (messageList != null && messageList.getMsgList().size() > 0) {
            for (MessageInfo messageInfo : messageList.getMsgList()) {
                // Types 0 and 6 have their content decoded before storage. For type 9, updateExtra
                // runs before the insert.
                switch (messageInfo.getType()) {
                    case 0:
                    case 6:
                        messageInfo.setMsgContent(PDEEngine.decode(messageInfo.getMsgContent()));
                        break;
                    case 9:
                        MessageDao.updateExtra(messageInfo);
                        break;
                }
                // Each stored message takes the nickname, sex and avatar from the list header and
                // is set to status 1.
                messageInfo.setNick(messageList.getNick());
                messageInfo.setSex(messageList.getSex());
                messageInfo.setStatus(1);
                messageInfo.setAvatar(messageList.getPortraitUrl192());
                MessageDao.insertMessage(messageInfo);
            }
        }
    }

    @Override
    protected String getErrorMessage() {
        return StringPool.get(-58880);
    }

    protected void onMessageListPulled(int i, String str, MessageList messageList) {
        // Uses the same more-history rule as the group path: a non-empty page and loadedCount
        // above 10.
        if (!(messageList == null || messageList.getMsgList().size() <= 0 || this.chatView.loadedCount <= 10)) {
            this.chatView.messageList.setHasMore(true);
        }
        if (this.chatView.loadedCount > 10) {
            ChatSessionFragment chatSessionFragment = this.chatView;
            // Uses the same position formula as the group path: count minus (loadedCount +
            // latestTime).
            chatSessionFragment.handleScrollToPosition((int) (chatSessionFragment.chatAdapter.getCount() - (this.chatView.loadedCount + this.chatView.latestTime)));
        }
        this.chatView.messageList.onRefreshComplete();
        if (messageList.getMsgList() != null && messageList.getMsgList().size() > 0) {
            // The message id is null here, unlike the push path, which sends each item's id.
            IdateApi.getInstance().setReadFlag(Long.valueOf(this.chatView.otherUid), null, Long.valueOf(this.chatView.groupId), this.chatView.chatType, new MessageReadCallback(this, this.chatView));
        }
        // The special gifts and fire messages are set before the gift panel is refreshed.
        GiftImageLoader.setSpecialGifts(messageList.getSpecialGifts());
        if (this.chatView.chatAdapter != null) {
            this.chatView.chatAdapter.setFireMessages(messageList.getFireMsgList());
        }
        if (this.chatView.emoticonPanel != null) {
            this.chatView.emoticonPanel.refreshGiftPanel();
        }
        // These peer fields and flags are overwritten on every pull. A type 38 loopback in
        // ChatLoopBackHandler can later change dnd, isBlack and hasStared.
        this.chatView.chatUser.setNick(messageList.getNick());
        this.chatView.chatUser.setPortraitUrl192(messageList.getPortraitUrl192());
        this.chatView.chatUser.setCrownId((int) messageList.getCrownId());
        this.chatView.chatUser.setHasVideoAuth(messageList.isHasVideoAuth());
        this.chatView.chatUser.setSex(messageList.getSex());
        this.chatView.dnd = messageList.getDnd();
        this.chatView.isBlack = messageList.isBlack();
        this.chatView.canSetAlias = messageList.isCanSetAlias();
        this.chatView.hasStared = messageList.isHasStared();
        this.chatView.nickAlias = messageList.getAlias();
        if (this.chatView.actionBarView != null) {
            this.chatView.setupActionBar();
            if (AccountManager.getInstance().isVip() && AppSettings.isVipBadgeEnabled()) {
                this.chatView.actionBarView.setTitleIcon(R.drawable.chat_title_vip_badge);
            } else {
                this.chatView.actionBarView.clearTitleIcon();
            }
        }
        this.chatView.setupActionBar();
        // otherSex is replaced from the response only while it equals 2. The intimacy tip and the
        // private chat check then run again with the new value.
        if (this.chatView.otherSex == 2) {
            this.chatView.otherSex = messageList.getSex();
            this.chatView.updateIntimacyTip();
            if (this.chatView.emoticonPanel != null) {
                this.chatView.emoticonPanel.checkPrivateChat();
            }
        }
        // Intimacy is set to the server total here, while the push path adds usercp to it.
        this.chatView.intimacyCount = messageList.getIntimacy();
        this.chatView.updateIntimacyTip();
        if (!(this.chatView.actionBarView == null || this.chatView.closing)) {
            this.chatView.actionBarView.setTitle(messageList.getNick());
        }
        if (messageList.getChatSkills() != null && messageList.getChatSkills().length > 0) {
            // A new skill panel is built only when skills arrive. Otherwise the earlier panel, or
            // null, stays in place for GroupEntryClickListener.
            this.chatView.skillPanel = new ChatSkillPanel(messageList.getChatSkills(), this.chatView.otherUid);
        }
        // Forwarded as a pull along with the whole list object, except while the fragment is
        // closing.
        if (this.chatView.sessionCallback != null && !this.chatView.closing) {
            this.chatView.sessionCallback.onMessagesReceived(messageList.getMsgList(), messageList, RequestSource.From_Pull, this.chatView.chatUser);
        }
    }

    @Override
    protected void onError(int i, String str) {
        this.chatView.messageList.onRefreshComplete();
        boolean handled = false;
        // With no sessionCallback, every code falls through to a toast.
        if (this.chatView.sessionCallback != null) {
            // 1917 is checked on its own, but no later branch matches it, so it shows only block
            // state 3.
            if (i == 1917) {
                this.chatView.sessionCallback.showBlockState(3, str);
                handled = true;
            }
            if (i == 1207) {
                this.chatView.sessionCallback.showBlockState(1, str);
                handled = true;
            } else if (i == 1200) {
                this.chatView.sessionCallback.showBlockState(2, str);
                IdateApi.getInstance().setReadFlag(Long.valueOf(this.chatView.otherUid), null, Long.valueOf(this.chatView.groupId), this.chatView.chatType, new MessageRetryCallback(this, this.chatView));
                handled = true;
            } else if (i == 1212 || i == 1214 || i == 1213 || i == 1233 || i == 1234) {
                this.chatView.sessionCallback.showLimitTip(i, str);
                handled = true;
            } else if (i == 1218) {
                this.chatView.sessionCallback.showNotice(str);
                handled = true;
            } else if (i == 1219) {
                this.chatView.sessionCallback.showBannedTip(str);
                handled = true;
            }
        }
        if (!handled) {
            ToastUtil.showToast(this.chatView.getActivity(), str);
        }
    }
}
