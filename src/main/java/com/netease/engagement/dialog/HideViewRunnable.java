package com.netease.engagement.dialog;

import android.view.View;

/**
 * Hides the recording tip text a while after it faded in.
 */
class HideViewRunnable implements Runnable {
    final SessionBottomViewHelper helper;

    HideViewRunnable(SessionBottomViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        if (helper.recordingTipText != null) {
            helper.recordingTipText.startAnimation(helper.createFadeAnimation(false));
            helper.recordingTipText.setVisibility(View.GONE);
        }
    }
}
