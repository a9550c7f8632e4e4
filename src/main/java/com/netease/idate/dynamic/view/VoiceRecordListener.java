/*
 * Receives recording events for SendVoiceDynamicFragment, starting and stopping its wave ticker
 * and updating the duration label. A successful completion with a path stores the duration and
 * path on the fragment; a discarded result deletes its file.
 */
package com.netease.idate.dynamic.view;

import android.text.TextUtils;
import android.view.View;

import com.netease.engagement.widget.RecordingListener;
import com.netease.util.FileUtil;

import java.io.File;

class VoiceRecordListener implements RecordingListener {
    final SendVoiceDynamicFragment owner;

    VoiceRecordListener(SendVoiceDynamicFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onStart() {
        owner.recordingView.postDelayed(owner.waveTicker, 200);
    }

    @Override
    public void onProgress(long ms) {
        // The cast applies before the division, so 2500 ms shows 2.
        SendVoiceDynamicFragment.updateTime(owner, (int) ms / 1000);
    }

    @Override
    public void onComplete(boolean success, long ms, String path) {
        owner.recordingView.removeCallbacks(owner.waveTicker);
        owner.waveView.clearSamples();
        if (success) {
            // Whole seconds are truncated, so 1999 ms shows 1; a failed recording hides the label.
            SendVoiceDynamicFragment.updateTime(owner, (int) (ms / 1000));
        } else {
            SendVoiceDynamicFragment.updateTime(owner, -1);
        }
        // Only a successful result with a non-empty path is stored; an empty path leaves the
        // earlier values untouched.
        if (!TextUtils.isEmpty(path)) {
            if (success) {
                owner.reRecordButton.setVisibility(View.VISIBLE);
                owner.durationSeconds = (int) (ms / 1000);
                owner.voicePath = path;
                if (FileUtil.getFileLength(path) <= 0) {
                }
                return;
            }
            SendVoiceDynamicFragment.updateTime(owner, -1);
        }
    }

    @Override
    public void onResult(String path) {
        owner.recordingView.removeCallbacks(owner.waveTicker);
        owner.waveView.clearSamples();
        SendVoiceDynamicFragment.updateTime(owner, -1);
        // The file at the given path is removed if present, and nothing is stored.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
