/*
 * Click listener for finishing a video take. Takes the timer counts as too short are rejected with
 * a toast and discarded; longer takes are returned through the owning fragment.
 */
package com.netease.idate.album.video.view;

import android.view.View;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;

class RecordFinishClickListener implements View.OnClickListener {
    final VideoRecordFragment owner;

    RecordFinishClickListener(VideoRecordFragment videoRecordFragment) {
        this.owner = videoRecordFragment;
    }

    @Override
    public void onClick(View view) {
        // A timer total below 2 counts as too short. Discarding here resets the screen instead of
        // returning an unusable clip.
        if (this.owner.timerView.getTotalTime() < 2) {
            ToastUtil.showToastRes(this.owner.getActivity(), R.string.video_record_time_too_short);
            this.owner.discardRecording();
            return;
        }
        this.owner.returnResult();
    }
}
