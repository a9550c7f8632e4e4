/*
 * Stops, resets and releases a tone player once its playback ends, so each player serves a single
 * tone only.
 */
package com.netease.util;

import android.media.MediaPlayer;
import android.util.Log;

class ToneCompletionListener implements MediaPlayer.OnCompletionListener
{
final SystemTonePlayer outer;
    
    ToneCompletionListener(SystemTonePlayer outer)
    {
        this.outer = outer;
    }
    
    @Override
    public void onCompletion(MediaPlayer mp)
    {
        mp.stop();
        mp.reset();
        mp.release();
        Log.v("MediaPlayerSystemTone", "finish");
    }

}
