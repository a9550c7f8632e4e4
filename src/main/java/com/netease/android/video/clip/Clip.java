/*
 * Holds one recorded segment: its start time, duration, status, file path, camera id and index.
 * Changes to duration or status are pushed straight away to every registered ClipListener, in the
 * order they were added.
 */
package com.netease.android.video.clip;

import java.util.ArrayList;
import java.util.List;

public class Clip {
    private List<ClipListener> listeners = new ArrayList<>();

    private static int UNSET_INDEX = -1;
    private int index;
    private long duration;
    private ClipStatus status;
    private long startTime;
    private String path;
    private int cameraId;

    public Clip(long startTime) {
        this.startTime = startTime;
    }

    public void addListener(ClipListener listener) {
        listeners.add(listener);
    }

    public int getIndex() {
        return index;
    }

    public long getDuration() {
        return duration;
    }

    public ClipStatus getStatus() {
        return status;
    }

    public int getCameraId() {
        return cameraId;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public String getPath() {
        return path;
    }

    public void removeListener(ClipListener listener) {
        listeners.remove(listener);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setDuration(long duration) {
        this.duration = duration;
        // Listeners run on the caller's thread; one that adds or removes a listener during this
        // loop makes the ArrayList iterator throw.
        for (ClipListener listener : listeners) {
            listener.onDurationChanged(this, duration);
        }
    }

    public void setStatus(ClipStatus status) {
        this.status = status;
        for (ClipListener listener : listeners) {
            listener.onStatusChanged(this, status);
        }
    }

    public void setTimestamp(long timestamp) {
        // Duration is derived from the start time: start 1000 and timestamp 3500 give 2500, and an
        // earlier timestamp gives a negative duration.
        setDuration(timestamp - startTime);
    }

    public void setPath(String path) {
        this.path = path;
    }
}
