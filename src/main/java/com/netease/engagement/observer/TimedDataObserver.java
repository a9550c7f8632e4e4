/*
 * A DataSetObserver that turns change notifications into at most one refresh per hour, measured
 * from lastRefreshTime.
 */
package com.netease.engagement.observer;

import android.database.DataSetObserver;

import com.netease.common.log.FileLog;

public abstract class TimedDataObserver extends DataSetObserver {

    /**
     * This class never sets the field; subclasses must fill it. At 0, the first change always
     * refreshes.
     */
    protected long lastRefreshTime;

    @Override
    public void onChanged() {
        super.onChanged();
        checkAndRefresh();
    }

    protected boolean checkAndRefresh() {
        // 60 * 60 * 1000 is one hour in milliseconds. For example, 59 minutes after the last
        // refresh nothing runs, while at 60 minutes refresh runs.
        if (System.currentTimeMillis() - lastRefreshTime >= 60 * 60 * 1000) {
            FileLog.logVerbose("TimeObserver", " get  start  doSelfThing");
            refresh();
            return true;
        }
        return false;
    }

    abstract void refresh();

    public abstract void onUnregister();
}
