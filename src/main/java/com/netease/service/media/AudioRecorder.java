/*
 * Records microphone audio as AMR narrowband into the file at outputPath, with one recorder per
 * process through getInstance. start() first stops any running recording, then prepares and starts
 * a new MediaRecorder and schedules amplitudePoll on the main looper. The poll reports each level
 * to the listener and reposts itself every 100 ms until stop() clears recorder and removes it.
 * setOutputPath must be called before start().
 */
package com.netease.service.media;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.netease.common.log.FileLog;

/**
 * Records voice messages from the microphone (AMR) into the output path set before start(). While
 * it records, the listener hears the loudness every 100 ms.
 */
public class AudioRecorder {
    private static final int AMPLITUDE_INTERVAL = 100;
    /**
     * The largest value getMaxAmplitude returns; dividing by it turns, for example, 16384 into
     * about 0.5.
     */
    private static final double MAX_AMPLITUDE = 32767.0;

    private static AudioRecorder instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private String outputPath;
    private AmplitudeListener listener;

    private final Runnable amplitudePoll = new Runnable() {
        @Override
        public void run() {
            // The field is read once: when stop() has cleared it, the poll ends without reposting
            // itself.
            MediaRecorder r = recorder;
            if (r == null) {
                return;
            }
            if (listener != null) {
                listener.onAmplitude(r.getMaxAmplitude() / MAX_AMPLITUDE);
            }
            handler.postDelayed(this, AMPLITUDE_INTERVAL);
        }
    };

    public static synchronized AudioRecorder getInstance() {
        if (instance == null) {
            instance = new AudioRecorder();
        }
        return instance;
    }

    public void setOutputPath(String path) {
        outputPath = path;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void setListener(AmplitudeListener listener) {
        this.listener = listener;
    }

    /**
     * false when the recorder could not start (no output path, no microphone): nothing records.
     */
    public synchronized boolean start() {
        // Any earlier recorder is stopped and released before a new one opens the microphone.
        stop();
        MediaRecorder r = new MediaRecorder();
        try {
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            r.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            r.setOutputFile(outputPath);
            r.prepare();
            r.start();
            recorder = r;
            handler.postDelayed(amplitudePoll, AMPLITUDE_INTERVAL);
            return true;
        } catch (Exception e) {
            FileLog.logException(e);
            // The failed recorder never reached the recorder field, so it must be released here or
            // nothing would free it.
            r.release();
            return false;
        }
    }

    public synchronized void stop() {
        handler.removeCallbacks(amplitudePoll);
        MediaRecorder r = recorder;
        // Cleared before stopping, so a poll already running on the main thread finds null and
        // does not repost.
        recorder = null;
        if (r != null) {
            try {
                r.stop();
            } catch (Exception e) {
                // stopped before any sound was taken: the file is empty
                FileLog.logException(e);
            }
            r.release();
        }
    }
}
