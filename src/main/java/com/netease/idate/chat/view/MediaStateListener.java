/*
 * ProtocolManager callback for AudioFragment's download. An int result enables the play button and
 * clicks it, which starts playback through AudioClickListener. A code-and-text result only
 * re-enables the button. Neither method checks type or code.
 */
package com.netease.idate.chat.view;

import com.netease.service.protocol.ResultCallback;

class MediaStateListener extends ResultCallback {
    final AudioFragment fragment;

    MediaStateListener(AudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIntResult(int type, int code) {
        this.fragment.playButton.setClickable(true);
        this.fragment.playButton.performClick();
    }

    @Override
    public void onCodeText(int type, int code, String text) {
        super.onCodeText(type, code, text);
        this.fragment.playButton.setClickable(true);
    }
}
