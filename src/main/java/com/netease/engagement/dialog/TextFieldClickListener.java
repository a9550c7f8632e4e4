package com.netease.engagement.dialog;

import android.view.View;

/**
 * A tap on the text field: back to typing, with the panels closed.
 */
class TextFieldClickListener implements View.OnClickListener {
    final SessionBottomViewHelper helper;

    TextFieldClickListener(SessionBottomViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        helper.hideMediaPanels();
        helper.updateEmoticonIcon();
        helper.showKeyboardInput();
    }
}
