/*
 * Click handler shared by the host's confirm dialog buttons, which are told apart by each view's
 * tag. Tag 0 asks the server to mark everything read. On success the local chat store is marked
 * read, the host's loader restarts and the unread badge refreshes. On failure the server message
 * is toasted.
 */
package com.netease.idate.home.view;

import android.view.View;

import com.netease.framework.widget.ToastUtil;
import com.netease.idate.api.IdateApi;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.db.account.ChatDbWriter;

class DialogClickListener implements View.OnClickListener {
    final ChatListFragment host;
    
    DialogClickListener(ChatListFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a non-null Integer. Tags other than 0 only close the dialog.
        int tag = (int) v.getTag();
        switch (tag) {
            case 0:
                IdateApi.getInstance().setAllRead(
                        new LifecycleCallback<Object>(host) {
                            @Override
                            protected void onData(int code, String message, Object result) {
                                ChatDbWriter.markAllRead();
                                host.getLoaderManager().restartLoader(host.loaderId, null, host);
                                host.refreshUnreadBadge();
                            }

                            @Override
                            protected void onError(int code, String message) {
                                ToastUtil.showToast(host.getActivity(), message);
                            }
                        });
                break;
        }
        // Runs for every tag right after the request is sent, so the dialog closes without waiting
        // for the reply.
        if (host.confirmDialog != null) {
            host.confirmDialog.dismiss();
            host.confirmDialog = null;
        }
    }
}
