/*
 * Adds the media player's current position as a wave sample, then reposts itself on the wave view
 * 200 ms later, so it repeats until removed.
 */
package com.netease.idate.dynamic.view;

import com.netease.service.media.MediaPlayerManager;

class WaveTicker implements Runnable {
    final SendVoiceDynamicFragment owner;

    WaveTicker(SendVoiceDynamicFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        owner.waveView.addSample((float) MediaPlayerManager.getInstance().getCurrentPosition());
        owner.waveView.postDelayed(owner.waveTicker, 200);
    }
}
