/*
 * Plays short sound files from the app's assets on the notification audio stream. getInstance must
 * first be called with a context, since playAsset does nothing while no context is stored. Each
 * play creates a fresh MediaPlayer that TonePreparedListener starts once it is prepared and
 * ToneCompletionListener releases when it ends.
 */
package com.netease.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.netease.common.log.FileLog;

import java.io.IOException;

public class SystemTonePlayer
{  
    private final String tag = "MediaPlayerSystemTone";
    private static Context sContext;
    private AssetManager assets;
    /**
     * Refers only to the latest player; each playAsset call replaces it.
     */
    private static MediaPlayer sPlayer;
    private static SystemTonePlayer sInstance;
    
    public void playAsset(String filePath)
    {
        if(sContext == null)
            return;
        sPlayer = new MediaPlayer();
        sPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
  
        try
        {  
            assets = sContext.getAssets();
            AssetFileDescriptor afd = assets.openFd(filePath);
            sPlayer.setOnCompletionListener(new ToneCompletionListener(this));
            sPlayer.setOnPreparedListener(new TonePreparedListener(this));
            try
            {
                sPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength()); 
            } finally
            {
                // The descriptor is closed once the data source is set, whether or not setting it
                // succeeded.
                afd.close();
            }
            // Returns at once; playback begins in the prepared callback.
            sPlayer.prepareAsync();  

        } catch (IOException e)
        {
            FileLog.logException(e);
        }
  
    }

    /**
     * A null context returns the existing instance, which may still be null; otherwise the
     * application context is stored for playAsset.
     */
    public static SystemTonePlayer getInstance(Context context)
    {
        if(context == null)
            return sInstance;
        sContext = context.getApplicationContext();
        if (sInstance == null)
        {
            sInstance = new SystemTonePlayer();
        }
        return sInstance;
    }
}
