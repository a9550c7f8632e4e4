/*
 * Starts a tone player as soon as its asynchronous preparation finishes.
 */
package com.netease.util;

import android.media.MediaPlayer;

class TonePreparedListener implements MediaPlayer.OnPreparedListener
{
    final SystemTonePlayer out;
    
    TonePreparedListener(SystemTonePlayer out)
    {
        this.out = out;
    }

    @Override
    public void onPrepared(MediaPlayer mp)
    {
        mp.start();
    }

}
