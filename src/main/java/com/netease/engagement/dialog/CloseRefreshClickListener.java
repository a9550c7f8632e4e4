package com.netease.engagement.dialog;

import android.view.View;

/**
 * The more button: opens or closes the more panel.
 */
class CloseRefreshClickListener implements View.OnClickListener {
    final SessionBottomViewHelper helper;

    CloseRefreshClickListener(SessionBottomViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        helper.toggleMorePanel();
    }
}
