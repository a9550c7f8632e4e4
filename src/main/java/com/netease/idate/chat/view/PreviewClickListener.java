/*
 * Uploads the previewed video, first pausing it and stopping its playback controller if it is
 * still playing.
 */
package com.netease.idate.chat.view;

import android.view.View;

class PreviewClickListener implements View.OnClickListener {
    final ActivityImitationVideoPreview preview;

    PreviewClickListener(ActivityImitationVideoPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View view) {
        if (this.preview.videoView.isPlaying()) {
            this.preview.pauseVideo();
            this.preview.playbackController.stop(false);
        }

        this.preview.uploadVideo();
    }
}
