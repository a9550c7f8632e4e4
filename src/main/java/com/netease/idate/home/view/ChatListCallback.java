/*
 * Response callback for the chat list request. A valid result has each message decoded where
 * needed, is stamped read-ready and saved through ChatDbWriter. The host's pull list then ends its
 * refresh and loading states, and the host's loader restarts so the list is reread from storage.
 * On error the loader also restarts. A CodeTextD event with the code and message is posted on the
 * default EventBus.
 */
package com.netease.idate.home.view;

import com.netease.framework.widget.ToastUtil;
import com.netease.idate.model.CodeTextD;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.net.request.CheckedCallback;
import com.netease.service.db.account.ChatDbWriter;
import com.netease.service.protocol.meta.ChatItemInfo;
import com.netease.service.protocol.meta.ChatItemInfoListResult;
import com.netease.text.StringTable;
import com.netease.util.PDEEngine;

import java.util.List;

/**
 * Handles the response that fills the chat list: stores it locally, then marks the host as
 * initialized. autoSyncDisabled is set on success and on error.
 */
class ChatListCallback extends CheckedCallback<ChatItemInfoListResult> {
    final ChatListFragment host;
    
    ChatListCallback(ChatListFragment host, android.support.v4.app.Fragment frag) {
        super(frag);
        this.host = host;
    }

    @Override
    protected boolean isValid(ChatItemInfoListResult result) {
        return hasChatList(result);
    }

    @Override
    protected void onValidData(int code, String message, ChatItemInfoListResult result) {
        handleChatList(code, message, result);
    }

    /**
     * A result counts as valid only when both it and its chat list are non-null. An empty list
     * still passes and is saved as empty.
     */
    protected boolean hasChatList(ChatItemInfoListResult result) {
        return result != null && result.getChatList() != null;
    }
    
    @Override
    protected String getErrorMessage() {
        return StringTable.get(-58880);
    }

    protected void handleChatList(int code, String message, ChatItemInfoListResult result) {
        List<ChatItemInfo> chatInfos = result.getChatList();
        if (chatInfos != null) {
            for (ChatItemInfo chatItem : chatInfos) {
                if (chatItem.getMessage() != null) {
                    // message types 0 and 6 carry encoded content
                    switch (chatItem.getMessage().getType()) {
                        case 0:
                        case 6:
                            chatItem.getMessage().setMsgContent(PDEEngine.decode(chatItem.getMessage().getMsgContent()));
                            break;
                    }

                    // Status 1 is set on every item that has a message, whatever its type, before
                    // the whole list is written.
                    chatItem.getMessage().setStatus(1);
                }
            }
            ChatDbWriter.saveChatList(chatInfos);
        }
        host.autoSyncDisabled = true;
        host.chatListView.onRefreshComplete();
        host.chatListView.onLoadingComplete();
        // The loader restart is skipped when the fragment is no longer attached to an activity.
        if (host.getActivity() != null) {
            host.getLoaderManager().restartLoader(host.loaderId, null, host);
        }
    }

    @Override
    protected void onError(int code, String message) {
        host.autoSyncDisabled = true;
        host.getLoaderManager().restartLoader(host.loaderId, null, host);
        // The toast is shown only when sortType is 0. The EventBus post below happens in every
        // case.
        if (host.sortType == 0) {
            ToastUtil.showToast(host.getActivity(), message);
        }
        EventBus.getDefault().post(new CodeTextD(code, message));
    }
}
