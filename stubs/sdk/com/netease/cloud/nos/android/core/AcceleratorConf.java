/*
 * Keeps upload settings as plain fields that nothing in this class reads back; only setChunkSize
 * checks its argument, throwing InvalidChunkSizeException for zero or below.
 */
package com.netease.cloud.nos.android.core;

import com.netease.cloud.nos.android.exception.InvalidChunkSizeException;
import com.netease.cloud.nos.android.exception.InvalidParameterException;

/**
 * Stand-in for the NOS upload SDK (not served by any registry): upload settings, kept as given.
 */
public class AcceleratorConf {
    private int chunkSize;
    private int chunkRetryCount;
    private int connectionTimeout;
    private int soTimeout;
    private int lbsConnectionTimeout;
    private int lbsSoTimeout;
    private long refreshInterval;
    private long monitorInterval;
    private boolean monitorThread;

    public void setChunkSize(int chunkSize) throws InvalidChunkSizeException {
        if (chunkSize <= 0) {
            throw new InvalidChunkSizeException();
        }
        this.chunkSize = chunkSize;
    }

    public void setChunkRetryCount(int count) throws InvalidParameterException {
        this.chunkRetryCount = count;
    }

    public void setConnectionTimeout(int timeout) throws InvalidParameterException {
        this.connectionTimeout = timeout;
    }

    public void setSoTimeout(int timeout) throws InvalidParameterException {
        this.soTimeout = timeout;
    }

    public void setLbsConnectionTimeout(int timeout) throws InvalidParameterException {
        this.lbsConnectionTimeout = timeout;
    }

    public void setLbsSoTimeout(int timeout) throws InvalidParameterException {
        this.lbsSoTimeout = timeout;
    }

    public void setRefreshInterval(long interval) throws InvalidParameterException {
        this.refreshInterval = interval;
    }

    public void setMonitorInterval(long interval) {
        this.monitorInterval = interval;
    }

    public void setMonitorThread(boolean monitorThread) {
        this.monitorThread = monitorThread;
    }
}
