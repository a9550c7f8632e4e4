package com.netease.engagement.dialog;

import android.view.View;

/**
 * A tap on the text field: back to typing, with the panels closed.
 */
class CommitClickListener implements View.OnClickListener {
    final SessionBottomViewHelper helper;

    CommitClickListener(SessionBottomViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        helper.hideMediaPanels();
        helper.updateEmoticonIcon();
        helper.showKeyboardInput();
    }
}
