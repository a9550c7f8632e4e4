/*
 * Wires the send button to the helper's sendText, which does the sending; this listener keeps no
 * state of its own.
 */
package com.netease.engagement.dialog;

import android.view.View;

/**
 * The send button: sends the typed text.
 */
class SendTextClickListener implements View.OnClickListener {
    final SessionBottomViewHelper helper;

    SendTextClickListener(SessionBottomViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        helper.sendText();
    }
}
