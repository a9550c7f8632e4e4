/*
 * start() acts only in PREPARED, PAUSED, PLAYBACK_COMPLETED or STARTED, and pausePlayback() only
 * in STARTED. Each player callback first records the new state, then hands the event to the
 * matching hook if one is set. state is therefore the gate for every control call, and a player in
 * ERROR is not restarted here.
 */
package com.netease.android.video.player;

import android.media.MediaPlayer;

/**
 * A MediaPlayer with its state and the app's hooks: prepared, completion, info and error.
 * Subclasses give the player a data source and a surface.
 */
public abstract class BasePlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {
    /**
     * Null until a subclass creates it; each control method checks for null first.
     */
    protected MediaPlayer mediaPlayer;
    protected PlayerState state = PlayerState.IDLE;
    private PlayerListener preparedListener;
    private PlayerCallback completionCallback;
    private MediaErrorListener infoListener;
    private PlayerFilter errorFilter;

    public abstract void setUrl(String url);

    public abstract void release();

    protected abstract void onRelease();

    public void setPreparedListener(PlayerListener listener) {
        this.preparedListener = listener;
    }

    public void setCompletionCallback(PlayerCallback callback) {
        this.completionCallback = callback;
    }

    public void setInfoListener(MediaErrorListener listener) {
        this.infoListener = listener;
    }

    /** Decides whether an error is handled; an unhandled error also ends in completion. */
    public void setErrorFilter(PlayerFilter filter) {
        this.errorFilter = filter;
    }

    public void start() {
        // Outside these states MediaPlayer.start() is an invalid call, so the request is silently
        // dropped instead.
        if (mediaPlayer != null && (state == PlayerState.PREPARED || state == PlayerState.PAUSED
                || state == PlayerState.PLAYBACK_COMPLETED || state == PlayerState.STARTED)) {
            mediaPlayer.start();
            state = PlayerState.STARTED;
        }
    }

    public void pausePlayback() {
        if (mediaPlayer != null && state == PlayerState.STARTED) {
            mediaPlayer.pause();
            state = PlayerState.PAUSED;
        }
    }

    public boolean isPlaying() {
        // True only when the tracked state is STARTED and the player itself reports playing, so a
        // stale state alone does not count.
        return mediaPlayer != null && state == PlayerState.STARTED && mediaPlayer.isPlaying();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        state = PlayerState.PREPARED;
        if (preparedListener != null) {
            preparedListener.onStateChanged(this);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        state = PlayerState.PLAYBACK_COMPLETED;
        if (completionCallback != null) {
            completionCallback.onPlayerEvent(this);
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (infoListener != null) {
            infoListener.onMediaError(mp, what, extra);
        }
        // Returning false leaves every info event unhandled by this class, whatever the listener
        // does with it.
        return false;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // ERROR is recorded before the filter runs; true is returned only when a filter is set and
        // accepts, otherwise the error counts as unhandled.
        state = PlayerState.ERROR;
        return errorFilter != null && errorFilter.accept(this);
    }
}
