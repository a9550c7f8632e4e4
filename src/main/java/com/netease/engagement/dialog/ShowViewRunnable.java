package com.netease.engagement.dialog;

import android.view.View;

/**
 * Shows the more panel once the keyboard is down.
 */
class ShowViewRunnable implements Runnable {
    final SessionBottomViewHelper helper;

    ShowViewRunnable(SessionBottomViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.moreView.setVisibility(View.VISIBLE);
        helper.updateMoreIcon();
    }
}
