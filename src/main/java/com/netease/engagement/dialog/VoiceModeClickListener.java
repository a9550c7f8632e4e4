package com.netease.engagement.dialog;

import android.view.View;

/**
 * The voice button: switches between recording and typing.
 */
class VoiceModeClickListener implements View.OnClickListener {
    final SessionBottomViewHelper helper;

    VoiceModeClickListener(SessionBottomViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        helper.toggleVoiceMode(true);
    }
}
