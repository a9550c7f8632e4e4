package com.netease.engagement.dialog;

import android.view.View;

/**
 * The send button: sends the typed text.
 */
class ClearSearchClickListener implements View.OnClickListener {
    final SessionBottomViewHelper helper;

    ClearSearchClickListener(SessionBottomViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        helper.sendText();
    }
}
