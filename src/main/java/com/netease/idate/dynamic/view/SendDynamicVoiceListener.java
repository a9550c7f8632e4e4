/*
 * Mirrors media playback into the owning activity's playing flag: start sets it, pause, stop and
 * completion clear it, and stop and completion also reset the play button to its gray voice icon
 * when the button exists.
 */
package com.netease.idate.dynamic.view;

import com.netease.date.R;
import com.netease.service.media.MediaPlayListener;

class SendDynamicVoiceListener implements MediaPlayListener {
    final ActivitySendDynamic owner;

    SendDynamicVoiceListener(ActivitySendDynamic activity) {
        owner = activity;
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onStart() {
        owner.playing = true;
    }

    @Override
    public void onPause() {
        owner.playing = false;
    }

    @Override
    public void onStop() {
        owner.playing = false;
        if (owner.playVoiceButton != null) {
            owner.playVoiceButton.setBackgroundResource(R.drawable.icon_voice_gray_selector);
        }
    }

    @Override
    public void onComplete() {
        owner.playing = false;
        if (owner.playVoiceButton != null) {
            owner.playVoiceButton.setBackgroundResource(R.drawable.icon_voice_gray_selector);
        }
    }
}
