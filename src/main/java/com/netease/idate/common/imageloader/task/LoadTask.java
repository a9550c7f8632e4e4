/*
 * Base runnable whose cancelled and finished flags let ImageLoader skip or unlink a task;
 * subclasses set key.
 */
package com.netease.idate.common.imageloader.task;

public abstract class LoadTask implements Runnable {

    protected boolean cancelled;
    protected boolean finished;
    protected String key;

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public boolean isFinished() {
        return finished;
    }
}
