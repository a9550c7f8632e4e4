package com.netease.engagement.dialog;

import android.view.View;

/**
 * The more button: opens or closes the more panel.
 */
class MorePanelClickListener implements View.OnClickListener {
    final SessionBottomViewHelper helper;

    MorePanelClickListener(SessionBottomViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        helper.toggleMorePanel();
    }
}
