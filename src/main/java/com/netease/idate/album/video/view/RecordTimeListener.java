/*
 * Registered through TimerView.setOnTimeMaxListener; each onTick ends the current take through
 * resetRecordState, which returns early when nothing is recording.
 */
package com.netease.idate.album.video.view;

import com.netease.idate.album.video.view.widget.TimerCallback;

class RecordTimeListener implements TimerCallback {

    final VideoRecordFragment owner;

    RecordTimeListener(VideoRecordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTick() {
        owner.resetRecordState();
    }
}
