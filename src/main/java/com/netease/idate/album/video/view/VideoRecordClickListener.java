/*
 * Single click listener for the video recording screen. It switches on the view id and drives the
 * owning fragment's camera, recorder, timer and buttons directly through its package-private
 * fields. Switching camera throws away any recorded file and timer count before a new camera is
 * opened. Starting a recording goes through open camera, preview, recorder setup and start, in
 * that order. The remaining ids confirm, discard, reset or play the result, and any other id does
 * nothing.
 */
package com.netease.idate.album.video.view;

import android.net.Uri;
import android.view.View;

import com.netease.common.log.FileLog;
import com.netease.date.R;

import java.io.IOException;

class VideoRecordClickListener implements View.OnClickListener {
    final VideoRecordFragment owner;

    VideoRecordClickListener(VideoRecordFragment videoRecordFragment) {
        this.owner = videoRecordFragment;
    }

    @Override
    public void onClick(View view) {
        boolean enabled = true;
        switch (view.getId()) {
            case R.id.use_video:
                owner.showConfirmDialog();
                return;
            case R.id.switch_camera:
                // Switching cameras invalidates the current take: the flag is toggled, the partial
                // output file is deleted and the timer is zeroed before the old camera is
                // released.
                owner.recordingStarted = !owner.recordingStarted;
                if (owner.outputFile != null && owner.outputFile.exists()) {
                    owner.outputFile.delete();
                }
                owner.timerView.reset();
                owner.releaseCamera();
                // If the helper returns a null camera, the fragment is left with no camera and no
                // preview, and nothing more is attempted.
                owner.camera = CameraHelper.getInstance().switchCamera();
                if (owner.camera != null) {
                    VideoRecordFragment videoRecordFragment = owner;
                    // Flips owner.enabled, using the local that starts as true: true becomes false
                    // and false becomes true.
                    if (owner.enabled) {
                        enabled = false;
                    }
                    videoRecordFragment.enabled = enabled;
                    try {
                        // The surface is attached before the camera is configured and the preview
                        // started. A failed attach is only logged, and configuration and preview
                        // still go ahead.
                        owner.camera.setPreviewDisplay(owner.surfaceHolder);
                    } catch (IOException e) {
                        FileLog.logException(e);
                    }
                    owner.configureCamera(owner.camera);
                    owner.startPreview();
                    return;
                }
                return;
            case R.id.start_record:
                // The start and end buttons are swapped up front; each failure path below swaps
                // them back so the user can try again.
                owner.startButton.setVisibility(View.GONE);
                owner.endButton.setVisibility(View.VISIBLE);
                if (owner.openCamera(owner.surfaceHolder)) {
                    owner.startPreview();
                    // The recorder starts only after the camera is open and previewing and
                    // startRecording has returned true. The timer then runs, and camera switching
                    // is hidden for the length of the take.
                    if (owner.startRecording()) {
                        owner.recorder.start();
                        owner.timerView.start();
                        owner.switchCameraButton.setVisibility(View.GONE);
                        owner.recording = true;
                        return;
                    }
                    // Setup failed after the camera opened, so the recorder is released before the
                    // buttons are restored.
                    owner.releaseRecorder();
                    owner.startButton.setVisibility(View.VISIBLE);
                    owner.endButton.setVisibility(View.GONE);
                    return;
                }
                owner.startButton.setVisibility(View.VISIBLE);
                owner.endButton.setVisibility(View.GONE);
                return;
            case R.id.re_record:
                owner.discardRecording();
                return;
            case R.id.end_record:
                owner.resetRecordState();
                return;
            case R.id.start_play:
                // Playback needs an output file; without one the tap is ignored. The file is
                // passed to the player as a file URI string.
                if (owner.outputFile != null) {
                    ActivityVideoPlay.start(owner.getActivity(), Uri.fromFile(owner.outputFile).toString());
                    return;
                }
                return;
            default:
                return;
        }
    }
}
