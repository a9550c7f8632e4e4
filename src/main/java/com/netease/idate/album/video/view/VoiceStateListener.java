/*
 * Mirrors media playback callbacks into VoiceCoverFragment. Play sets its playing flag and stop
 * clears it. Completion and error also clear the flag and reset both voice buttons to the gray
 * icon. onPrepare does nothing.
 */
package com.netease.idate.album.video.view;

import com.netease.date.R;
import com.netease.service.media.MediaCallback;

class VoiceStateListener implements MediaCallback {
    final VoiceCoverFragment owner;

    @Override
    public void onPrepare() {
    }

    VoiceStateListener(VoiceCoverFragment voiceCoverDetailFragment) {
        owner = voiceCoverDetailFragment;
    }

    @Override
    public void onPlay() {
        owner.playing = true;
    }

    @Override
    public void onStop() {
        // Stop leaves both button backgrounds unchanged; only completion and error reset them.
        owner.playing = false;
    }

    @Override
    public void onCompletion() {
        owner.playing = false;
        owner.playWhiteView.setBackgroundResource(R.drawable.icon_voice_gray_selector);
        owner.playGrayView.setBackgroundResource(R.drawable.icon_voice_gray_selector);
    }

    @Override
    public void onError() {
        owner.playing = false;
        owner.playWhiteView.setBackgroundResource(R.drawable.icon_voice_gray_selector);
        owner.playGrayView.setBackgroundResource(R.drawable.icon_voice_gray_selector);
    }
}
