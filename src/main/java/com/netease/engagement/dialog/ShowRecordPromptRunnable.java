/*
 * Switches the input bar from typing to voice: the recording panel and view are shown and the text
 * field is hidden, so only one input shows at a time.
 */
package com.netease.engagement.dialog;

import android.view.View;

/**
 * Shows the recording panel with the press-to-record prompt.
 */
class ShowRecordPromptRunnable implements Runnable {
    final SessionBottomViewHelper helper;

    ShowRecordPromptRunnable(SessionBottomViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.recordingLayout.setVisibility(View.VISIBLE);
        helper.recordingView.setVisibility(View.VISIBLE);
        helper.editView.setVisibility(View.GONE);
        helper.updateVoiceHint(true);
    }
}
