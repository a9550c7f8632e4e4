package com.netease.service.media;

/**
 * Hears the loudness of a running recording, as a ratio from 0 to 1 of the loudest level.
 */
public interface AmplitudeListener {
    void onAmplitude(double ratio);
}
