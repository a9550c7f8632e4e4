/*
 * Samples the recorder's amplitude into the wave view, then reposts the fragment's waveRunnable
 * 200 ms later, so it repeats until it is removed from the view's queue.
 */
package com.netease.idate.setting.view;

import com.netease.service.media.MediaRecordManager;

class WaveUpdateRunnable implements Runnable {

    final YuanfenFragment owner;

    WaveUpdateRunnable(YuanfenFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        float amp = (float) MediaRecordManager.getInstance().getAmplitude();
        owner.waveView.addSample(amp);
        owner.waveView.postDelayed(owner.waveRunnable, 200);
    }

}
