package com.netease.util;

import android.content.Context;
import android.media.AudioManager;

/**
 * Takes the music stream's audio focus for playback and recording, and gives it back.
 */
public class AudioFocusUtil {

    private static final AudioManager.OnAudioFocusChangeListener LISTENER = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    };

    /**
     * request true asks for the focus, false abandons it. Returns the new state (the AudioManager
     * result: 1 granted, 0 not held), which callers hand back on their next call.
     */
    public static int requestAudioFocus(Context context, boolean request, int state) {
        if (context == null) {
            return state;
        }
        AudioManager am = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            return state;
        }
        if (request) {
            return am.requestAudioFocus(LISTENER, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
        am.abandonAudioFocus(LISTENER);
        return AudioManager.AUDIOFOCUS_REQUEST_FAILED;
    }
}
