package com.netease.engagement.manager;

import com.netease.service.config.AppSettings;
import com.netease.service.protocol.meta.AppBroadCastInfo;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the app broadcasts that arrive by push until the home screen shows them, oldest first.
 */
public class BroadcastManager {
    private static final LinkedList<AppBroadCastInfo> pending = new LinkedList<AppBroadCastInfo>();

    /** Queues the broadcasts and keeps the newest one's time, which the next status poll sends on. */
    public static synchronized void dispatch(List<AppBroadCastInfo> broadcasts) {
        pending.addAll(broadcasts);
        long newest = AppSettings.getDataStatusTimestamp(null);
        for (AppBroadCastInfo broadcast : broadcasts) {
            newest = Math.max(newest, broadcast.getTime());
        }
        AppSettings.setTimestamp(null, newest);
    }

    /** The next broadcast to show, taken from the queue; null when none waits. */
    public static synchronized AppBroadCastInfo getCurrentBroadcast() {
        return pending.poll();
    }
}
