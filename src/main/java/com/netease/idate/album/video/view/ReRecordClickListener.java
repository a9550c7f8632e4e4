/*
 * Click listener that passes re-record taps to the owning fragment's discardRecording, so the
 * reset logic lives in one place.
 */
package com.netease.idate.album.video.view;

import android.view.View;

class ReRecordClickListener implements View.OnClickListener {
    final VideoRecordFragment owner;

    ReRecordClickListener(VideoRecordFragment videoRecordFragment) {
        this.owner = videoRecordFragment;
    }

    @Override
    public void onClick(View view) {
        this.owner.discardRecording();
    }
}
