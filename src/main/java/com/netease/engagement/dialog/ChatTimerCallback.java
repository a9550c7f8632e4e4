/*
 * Relays the recorder's events to the helper: the start shows the tip, the cancel state and
 * amplitude update it, the end hides it and sends or deletes the file. onReset shows the too-short
 * notice instead.
 */
package com.netease.engagement.dialog;

import com.netease.engagement.widget.RecordingView2Listener;
import java.io.File;

/**
 * Follows a voice recording: the tip while it runs, then the voice message (whole seconds) when it ends; a cancelled take is dropped.
 */
class ChatTimerCallback implements RecordingView2Listener {
    final SessionBottomViewHelper helper;

    ChatTimerCallback(SessionBottomViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onStart() {
        helper.showRecordTip();
    }

    @Override
    public void onReadyChanged(boolean cancelling) {
        helper.setRecordCancelState(cancelling);
    }

    @Override
    public void onAmplitude(double ratio) {
        helper.updateRecordVolume(ratio);
    }

    @Override
    public void onComplete(long duration, boolean cancelled, String filePath) {
        // The tip is hidden and the hint restored whether the take is sent or cancelled.
        helper.hideRecordTip();
        helper.updateVoiceHint(true);
        if (cancelled) {
            new File(filePath).delete();
        } else {
            // Integer division drops the remainder, so a duration of 2999 is sent as "2".
            helper.host.sendVoiceMessage(filePath, String.valueOf(duration / 1000));
        }
    }

    @Override
    public void onReset() {
        helper.recordTipView.showTooShort();
        helper.updateVoiceHint(true);
        // The too-short notice stays up for one second before the tip is hidden.
        helper.recordTipView.postDelayed(new Runnable() {
            @Override
            public void run() {
                helper.hideRecordTip();
            }
        }, 1000L);
    }
}
