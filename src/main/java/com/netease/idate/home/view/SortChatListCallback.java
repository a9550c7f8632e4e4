/*
 * Response callback for the chat sort request. A valid result is applied to the local chat store.
 * The host's loader then restarts so the list is reread in the new order. Errors show the server
 * message as a toast. isValid is not overridden here.
 */
package com.netease.idate.home.view;

import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.CheckedCallback;
import com.netease.service.db.account.ChatDbWriter;
import com.netease.service.protocol.meta.SortChatListResult;
import com.netease.text.StringTable;

class SortChatListCallback extends CheckedCallback<SortChatListResult> {
    final ChatListFragment host;
    
    SortChatListCallback(ChatListFragment host, android.support.v4.app.Fragment frag) {
        super(frag);
        this.host = host;
    }

    @Override
    protected void onValidData(int code, String message, SortChatListResult result) {
        handleSortList(code, message, result);
    }
    
    @Override
    protected String getErrorMessage() {
        return StringTable.get(-58880);
    }

    protected void handleSortList(int code, String message, SortChatListResult result) {
        // Sort type 1 passes true to applySortList and any other type passes false. The same sort
        // list is applied in both branches.
        if (result.getSortType() == 1) {
            ChatDbWriter.applySortList(result.getSortList(), true);
        } else {
            ChatDbWriter.applySortList(result.getSortList(), false);
        }
        host.getLoaderManager().restartLoader(host.loaderId, null, host);
    }

    @Override
    protected void onError(int code, String message) {
        ToastUtil.showToast(host.getActivity(), message);
    }
}
