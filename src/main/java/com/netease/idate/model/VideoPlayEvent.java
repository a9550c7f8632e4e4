/*
 * Reports a playback state, an int position and a looping flag. The two-argument constructor keeps
 * looping at true, and the three-argument one sets it explicitly.
 */
package com.netease.idate.model;

import com.netease.idate.meida.PlaybackState;

public class VideoPlayEvent {
    private PlaybackState videoStatus;
    private int playPosition;
    /**
     * This initializer is what makes looping true for the two-argument constructor, which never
     * assigns the field.
     */
    private boolean looping = true;

    public VideoPlayEvent(PlaybackState videoStatus, int playPosition) {
        this.videoStatus = videoStatus;
        this.playPosition = playPosition;
    }

    public VideoPlayEvent(PlaybackState videoStatus, int playPosition, boolean looping) {
        this.videoStatus = videoStatus;
        this.playPosition = playPosition;
        this.looping = looping;
    }

    public PlaybackState getVideoStatus() {
        return videoStatus;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    @Override
    public String toString() {
        // Looping is left out of this string, so two events that differ only in looping print
        // identically.
        return "VideoPlayEvent{" +
                "mVideoStatus=" + videoStatus +
                ", mVideoPlayPosition=" + playPosition +
                '}';
    }

    public boolean isLooping() {
        return looping;
    }
}
