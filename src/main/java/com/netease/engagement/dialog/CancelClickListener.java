package com.netease.engagement.dialog;

import android.view.View;

/**
 * The voice button: switches between recording and typing.
 */
class CancelClickListener implements View.OnClickListener {
    final SessionBottomViewHelper helper;

    CancelClickListener(SessionBottomViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        helper.toggleVoiceMode(true);
    }
}
