/*
 * Handles the result of pulling group messages. The onResultReceived override lets the parent run
 * first and then saves any non-empty list to MessageDao. onValidData updates the fragment: it sets
 * more-history, scrolls, ends the refresh, marks the last message read, replaces groupInfo and
 * refreshes the title, certification fields and VIP badge. onError ends the refresh and either
 * reports a ban or shows a toast.
 */
package com.netease.idate.chat.view;

import com.netease.date.R;
import android.support.v4.app.Fragment;

import com.netease.framework.widget.ToastUtil;
import com.netease.idate.api.IdateApi;
import com.netease.idate.net.request.CheckedCallback;
import com.netease.service.config.AppSettings;
import com.netease.service.db.account.AccountManager;
import com.netease.service.db.account.MessageDao;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.GroupChatInfo;
import com.netease.service.protocol.meta.GroupMessageList;
import com.netease.service.protocol.meta.LoopBack;
import com.netease.strings.StringPool;

class GroupMessageCallback extends CheckedCallback<GroupMessageList> {
    final ChatSessionFragment chatView;

    GroupMessageCallback(ChatSessionFragment chatSessionFragment, Fragment host) {
        super(host);
        this.chatView = chatSessionFragment;
    }

    @Override
    protected void onValidData(int i, String str, GroupMessageList obj) {
        onGroupMessagesPulled(i, str, obj);
    }

    @Override
    protected void onResultReceived(int i, String str, GroupMessageList obj) {
        onGroupMessagesLoaded(i, str, obj);
    }

    protected void onGroupMessagesLoaded(int i, String str, GroupMessageList groupMessageList) {
        // The parent handling runs before the insert. A null or empty list stores nothing.
        super.onResultReceived(i, str, groupMessageList);
        if (groupMessageList != null && groupMessageList.getList() != null && groupMessageList.getList().length > 0) {
            MessageDao.insertGroupMessages(groupMessageList.getList());
        }
    }

    @Override
    protected String getErrorMessage() {
        // The error text comes from the shared string pool entry -58880.
        return StringPool.get(-58880);
    }

    protected void onGroupMessagesPulled(int i, String str, GroupMessageList groupMessageList) {
        // More history is set only for a non-empty page when loadedCount is above 10, and it is
        // never cleared here.
        if (!(groupMessageList == null || groupMessageList.getList() == null || groupMessageList.getList().length <= 0 || this.chatView.loadedCount <= 10)) {
            this.chatView.messageList.setHasMore(true);
        }
        if (this.chatView.loadedCount > 10) {
            ChatSessionFragment chatSessionFragment = this.chatView;
            // Target row is the adapter count minus loaded and pushed rows. For example, 50 rows,
            // loadedCount 20 and latestTime 2 give position 28.
            chatSessionFragment.handleScrollToPosition((int) (chatSessionFragment.chatAdapter.getCount() - (this.chatView.loadedCount + this.chatView.latestTime)));
        }
        this.chatView.messageList.onRefreshComplete();
        if (groupMessageList != null) {
            // Only the last array entry is marked read. If that entry or its message is null, no
            // read flag is sent, even when earlier entries exist.
            if (!(groupMessageList.getList() == null || groupMessageList.getList().length <= 0 || groupMessageList.getList()[groupMessageList.getList().length - 1] == null || groupMessageList.getList()[groupMessageList.getList().length - 1].getMessage() == null)) {
                GroupChatInfo groupChatInfo = groupMessageList.getList()[groupMessageList.getList().length - 1];
                IdateApi.getInstance().setReadFlag(Long.valueOf(this.chatView.otherUid), Long.valueOf(groupChatInfo.getMessage().getMsgId()), Long.valueOf(this.chatView.groupId), this.chatView.chatType, new GroupReadCallback(this, this.chatView));
            }
            // groupInfo is replaced by the response's info before the title is read from it.
            this.chatView.groupInfo = groupMessageList.getGroupInfo();
            if (!(this.chatView.actionBarView == null || this.chatView.closing)) {
                this.chatView.actionBarView.setTitle(this.chatView.groupInfo.getName());
            }
            this.chatView.certStatus = groupMessageList.getCertStatus();
            this.chatView.certStatusTips = groupMessageList.getCertStatusTips();
            if (this.chatView.actionBarView != null) {
                // The badge depends on the current user's VIP status and the app setting, not on
                // the group.
                if (AccountManager.getInstance().isVip() && AppSettings.isVipBadgeEnabled()) {
                    this.chatView.actionBarView.setTitleIcon(R.drawable.chat_title_vip_badge);
                } else {
                    this.chatView.actionBarView.clearTitleIcon();
                }
            }
        }
    }

    @Override
    protected void onError(int i, String str) {
        this.chatView.messageList.onRefreshComplete();
        boolean handled = false;
        // For codes 2103 and 2108, a type 21 loopback is broadcast. A toast appears only when no
        // sessionCallback can show the banned tip.
        if (i == 2103 || i == 2108) {
            LoopBack loopBack = new LoopBack();
            loopBack.setType(21);
            ProtocolManager.getInstance().sendLoopBack(loopBack);
            if (this.chatView.sessionCallback != null) {
                this.chatView.sessionCallback.showBannedTip(str);
                handled = true;
            }
        }
        if (!handled) {
            ToastUtil.showToast(this.chatView.getActivity(), str);
        }
    }
}
