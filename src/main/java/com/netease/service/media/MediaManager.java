/*
 * Keeps one MediaPlayer and one MediaRecorder for the app through getInstance, and reports
 * playback to two listener kinds: MediaPlayListener objects (the added ones plus the single slot
 * filled by setListener) and MediaCallback objects. play and setStreamType both go through
 * startPlayer, which releases the old player, creates a new one in PREPARING and prepares it
 * asynchronously. Its prepared, completion and error callbacks move state to PLAYING, or back to
 * IDLE through releasePlayer. Each callback first checks that its player is still the current one,
 * so events from a replaced player are dropped. Listener lists are guarded by the instance lock
 * and copied before each notification.
 */
package com.netease.service.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.text.TextUtils;

import com.netease.service.config.AppSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays voice messages and records voice, one at a time for the whole app. Playback goes out on
 * the chosen stream (loudspeaker or earpiece) and is reported to the registered listeners.
 */
public class MediaManager {

    private static MediaManager instance;

    private final List<MediaPlayListener> playListeners = new ArrayList<MediaPlayListener>();
    private final List<MediaCallback> callbacks = new ArrayList<MediaCallback>();
    /** The one listener that setListener holds (a chat row), beside those added. */
    private MediaPlayListener playListener;

    private MediaPlayer player;
    private MediaRecorder recorder;
    private PlayState state = PlayState.IDLE;
    private String playingUrl;
    /**
     * The stream given to each new player; play(url, type) overwrites it, so later play(url) calls
     * reuse the last type.
     */
    private int streamType = AudioManager.STREAM_MUSIC;

    public static synchronized MediaManager getInstance() {
        if (instance == null) {
            instance = new MediaManager();
        }
        return instance;
    }

    /** The stream voice plays on: the earpiece's when the earpiece mode is set. */
    public static int getStreamType(Context context) {
        return AppSettings.isAudioPlayModeOn(context) ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC;
    }

    public static int getPlayMode(Context context) {
        return getStreamType(context);
    }

    // ---- listeners ----

    public synchronized void addListener(MediaPlayListener l) {
        // Null and duplicate adds are ignored, so each listener in the list hears an event once.
        if (l != null && !playListeners.contains(l)) {
            playListeners.add(l);
        }
    }

    public synchronized void removeListener(MediaPlayListener l) {
        playListeners.remove(l);
        // Also empties the setListener slot when it holds the same listener, so one removal covers
        // both ways of registering.
        if (playListener == l) {
            playListener = null;
        }
    }

    public void addPlayListener(MediaPlayListener l) {
        addListener(l);
    }

    public void removePlayListener(MediaPlayListener l) {
        removeListener(l);
    }

    /** Puts l in the set listener's slot, in place of the one before; added listeners stay. */
    public synchronized void setListener(MediaPlayListener l) {
        playListener = l;
    }

    public void setPlayListener(MediaPlayListener l) {
        setListener(l);
    }

    public synchronized void addListener(MediaCallback c) {
        if (c != null && !callbacks.contains(c)) {
            callbacks.add(c);
        }
    }

    public synchronized void removeListener(MediaCallback c) {
        callbacks.remove(c);
    }

    // ---- playback ----

    public PlayState getState() {
        return state;
    }

    public boolean isPlaying() {
        return state == PlayState.PLAYING;
    }

    public String getPlayingUrl() {
        // While idle, the last URL stays in playingUrl but is not reported.
        return state == PlayState.IDLE ? null : playingUrl;
    }

    public int getDuration() {
        // A player still preparing may not be asked for its duration under MediaPlayer's state
        // rules, so 0 is returned instead.
        return player != null && state != PlayState.PREPARING ? player.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return player != null && state != PlayState.PREPARING ? player.getCurrentPosition() : 0;
    }

    /** Changes the output stream; true when it changed. A voice playing goes on from its position. */
    public boolean setStreamType(int type) {
        if (type == streamType) {
            return false;
        }
        streamType = type;
        // A paused or preparing player keeps its old stream; only the next startPlayer uses the
        // new one.
        if (player != null && state == PlayState.PLAYING) {
            String url = playingUrl;
            int pos = player.getCurrentPosition();
            // Builds a new player on the new stream that seeks to pos once prepared; switching at
            // 3200 ms resumes at 3200 ms after onPrepared and onStart fire again.
            startPlayer(url, pos);
        }
        return true;
    }

    public void play(String url) {
        play(url, streamType);
    }

    public void play(String url, int streamType) {
        this.streamType = streamType;
        startPlayer(url, 0);
    }

    private void startPlayer(final String url, final int startAt) {
        // The current player is released without notifyStop, so listeners hear no stop for a voice
        // being replaced.
        releasePlayer();
        // A null or empty URL leaves the manager idle, and no event is sent.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        playingUrl = url;
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        state = PlayState.PREPARING;
        mp.setAudioStreamType(streamType);
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer p) {
                // A player replaced by a later startPlayer or released by stop() no longer equals
                // player, so its late callback is ignored.
                if (player != mp) {
                    return;
                }
                notifyPrepared();
                if (startAt > 0) {
                    p.seekTo(startAt);
                }
                p.start();
                state = PlayState.PLAYING;
                notifyStart();
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer p) {
                if (player != mp) {
                    return;
                }
                // State returns to IDLE before the listeners run, so they see isPlaying false and
                // getPlayingUrl null.
                releasePlayer();
                notifyComplete();
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer p, int what, int extra) {
                if (player == mp) {
                    releasePlayer();
                    notifyError();
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        try {
            mp.setDataSource(url);
            mp.prepareAsync();
        } catch (Exception e) {
            releasePlayer();
            notifyError();
        }
    }

    public void pause() {
        // Pausing outside PLAYING does nothing and sends no event.
        if (player != null && state == PlayState.PLAYING) {
            player.pause();
            state = PlayState.PAUSED;
            for (MediaPlayListener l : playListeners()) {
                l.onPause();
            }
        }
    }

    /** Stops the voice playing, if any, and tells the listeners. */
    public void stop() {
        // With no player nothing is notified, so repeated stop calls send at most one onStop.
        if (player != null) {
            releasePlayer();
            notifyStop();
        }
    }

    public void stopPlay() {
        stop();
    }

    public void stopPlaying() {
        stop();
    }

    /** Stops playback and recording. */
    public void stopAll() {
        stop();
        stopRecord();
    }

    public void release() {
        stopAll();
        synchronized (this) {
            playListeners.clear();
            playListener = null;
            callbacks.clear();
        }
    }

    private void releasePlayer() {
        MediaPlayer mp = player;
        player = null;
        // Fields are cleared first, so callbacks still arriving from mp find player changed and
        // return.
        state = PlayState.IDLE;
        if (mp != null) {
            try {
                // stop() throws when the player never started (it was still preparing); the throw
                // is swallowed so release still runs.
                mp.stop();
            } catch (IllegalStateException e) {
                // not started
            }
            mp.release();
        }
    }

    // ---- recording ----

    public void stopRecord() {
        MediaRecorder r = recorder;
        recorder = null;
        if (r != null) {
            try {
                r.stop();
            } catch (RuntimeException e) {
                // nothing recorded
            }
            r.release();
        }
    }

    /** Loudness of the recording since the last call, 0..32767; 0 when not recording. */
    public int getAmplitude() {
        return recorder == null ? 0 : recorder.getMaxAmplitude();
    }

    // ---- notifications ----

    private synchronized List<MediaPlayListener> playListeners() {
        // Copied under the lock, so listeners can add or remove themselves while being notified
        // without a ConcurrentModificationException.
        List<MediaPlayListener> all = new ArrayList<MediaPlayListener>(playListeners);
        // The set listener goes last and is skipped when it is also in the added list, so it is
        // not told twice.
        if (playListener != null && !all.contains(playListener)) {
            all.add(playListener);
        }
        return all;
    }

    private synchronized List<MediaCallback> callbacks() {
        return new ArrayList<MediaCallback>(callbacks);
    }

    private void notifyPrepared() {
        for (MediaPlayListener l : playListeners()) {
            l.onPrepared();
        }
        for (MediaCallback c : callbacks()) {
            c.onPrepare();
        }
    }

    private void notifyStart() {
        for (MediaPlayListener l : playListeners()) {
            l.onStart();
        }
        for (MediaCallback c : callbacks()) {
            c.onPlay();
        }
    }

    private void notifyStop() {
        for (MediaPlayListener l : playListeners()) {
            l.onStop();
        }
        for (MediaCallback c : callbacks()) {
            c.onStop();
        }
    }

    private void notifyComplete() {
        for (MediaPlayListener l : playListeners()) {
            l.onComplete();
        }
        for (MediaCallback c : callbacks()) {
            c.onCompletion();
        }
    }

    private void notifyError() {
        // Play listeners hear an error as onStop; only MediaCallback has a separate onError.
        for (MediaPlayListener l : playListeners()) {
            l.onStop();
        }
        for (MediaCallback c : callbacks()) {
            c.onError();
        }
    }
}
