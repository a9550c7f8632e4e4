/*
 * Responds to an @ typed in the host fragment's input. It hides the soft keyboard over the send
 * field, then opens the @ search screen for a result, passing 4114 and 3.
 */
package com.netease.idate.circle.detail.view;

import android.text.Editable;

import com.netease.engagement.view.AtInputListener;
import com.netease.idate.search.at.AtSearchActivity;
import com.netease.util.KeyboardUtil;

/**
 * Feature 触发 @ 功能
 */
class AtSearchListener implements AtInputListener {
    final CircleDynamicListFragment host;

    AtSearchListener(CircleDynamicListFragment host) {
        this.host = host;
    }

    @Override
    public void onAtInput(Editable editable) {
        KeyboardUtil.hideKeyboard(host.sendEdit);
        AtSearchActivity.startForResult(host, 4114, 3);
    }
}
