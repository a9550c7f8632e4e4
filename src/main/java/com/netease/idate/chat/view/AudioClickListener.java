/*
 * Routes taps on the audio screen's three controls to the shared MediaManager and the fragment's
 * buttons and timer. The play and stop branches swap which button is visible, so a visible stop
 * button means playback is running.
 */
package com.netease.idate.chat.view;

import android.view.View;

import com.netease.date.R;
import com.netease.service.media.MediaManager;

class AudioClickListener implements View.OnClickListener {
    final AudioFragment fragment;

    AudioClickListener(AudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.playIv) {
            this.fragment.playButton.setVisibility(View.GONE);
            this.fragment.stopButton.setVisibility(View.VISIBLE);
            // Set before play so that onStarted starts the progress timer for this start only;
            // onStarted clears it again.
            this.fragment.playing = true;
            MediaManager.getInstance().play(this.fragment.message.getMediaUrl(),
                    MediaManager.getPlayMode(this.fragment.getActivity()));
        } else if (view.getId() == R.id.stopIv) {
            this.fragment.playButton.setVisibility(View.VISIBLE);
            this.fragment.stopButton.setVisibility(View.GONE);
            this.fragment.stopTimer();
            MediaManager.getInstance().stop();
        } else if (view.getId() == R.id.fireTv) {
            // Playback and the timer are ended before the activity closes, but only when audio is
            // playing.
            if (this.fragment.stopButton.getVisibility() == View.VISIBLE) {
                this.fragment.stopTimer();
                MediaManager.getInstance().stop();
            }

            this.fragment.getActivity().finish();
        }

    }
}
