/*
 * Result listener acting on the host ChatListFragment. A chat-items result restarts the host's
 * loader and refreshes its unread badge. It also shows the message tip layout whenever sortType is
 * not 0. A loop-back of type 20 carries a chat whose group the user joins. A loading message
 * covers the join request.
 */
package com.netease.idate.home.view;

import android.view.View;

import com.netease.date.R;
import com.netease.idate.chat.view.ActivitySession;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.api.IdateApi;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.framework.widget.ToastUtil;
import com.netease.service.protocol.ResultCallback;
import com.netease.service.protocol.meta.ChatItemInfo;
import com.netease.service.protocol.meta.LoopBack;

import java.util.List;

class ChatListListener extends ResultCallback {
    final ChatListFragment host;
    
    ChatListListener(ChatListFragment host) {
        this.host = host;
    }

    @Override
    public void onChatItemsResult(int code, List<ChatItemInfo> response) {
        host.getLoaderManager().restartLoader(host.loaderId, null, host);
        host.refreshUnreadBadge();
        if (host.sortType != 0) {
            host.msgTipLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoopBackResult(int code, LoopBack loopBack) {
        switch (loopBack.getType()) {
            case 20:
                // The cast assumes type 20 loop-backs carry a ChatItemInfo. The chat is kept on
                // the host so the join callback below can read its group again.
                host.selectedChat = (ChatItemInfo)loopBack.getData();
                host.showLoadingMessage(EngagementApp.getInstance().getResources().getString(R.string.string_1126094626));
                IdateApi.getInstance().joinGroup(host.selectedChat.getGroupInfo().getId(),
                        new LifecycleCallback<Object>(host) {
                            @Override
                            protected void onData(int code, String message, Object result) {
                                // On success the loading dialog closes, the group session opens
                                // for the selected chat's group, and remote chats are reloaded. On
                                // failure only the dialog closes and the server message is
                                // toasted.
                                host.dismissLoadingDialog();
                                ActivitySession.start(host.getActivity(), host.selectedChat.getGroupInfo());
                                host.loadRemoteChats();
                            }

                            @Override
                            protected void onError(int code, String message) {
                                host.dismissLoadingDialog();
                                ToastUtil.showToast(host.getActivity(), message);
                            }
                        });
                break;
            case 21:
                // Type 21 only clears autoSyncDisabled. Any other type is ignored.
                host.autoSyncDisabled = false;
                break;
        }
    }
}
