/*
 * Long-press handler for the host's operation view. It pauses the shared media player, then either
 * shows the list's operation message in a dialog or opens the input bar.
 */
package com.netease.idate.circle.detail.view;

import android.text.TextUtils;
import android.view.View;

import com.netease.idate.meida.PlayerCenter;

/**
 * Feature {@link ViewLongClickListener}
 */
class OperationLongClickListener implements ViewLongClickListener {
    final CircleDynamicListFragment host;

    OperationLongClickListener(CircleDynamicListFragment host) {
        this.host = host;
    }

    @Override
    public boolean onLongClick(View view) {
        PlayerCenter.getInstance().pause();
        // A non-empty operation message takes priority over the input bar. Both paths return true,
        // so the long press counts as consumed.
        if (!TextUtils.isEmpty(host.presenter.listInfo.getOperMessage())) {
            host.showDialog(host.presenter.listInfo.getOperMessage());
            return true;
        }
        host.showInputBar();
        return true;
    }
}
