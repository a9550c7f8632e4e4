/*
 * Turns a cache lookup made for a DownloadTask into a BatchTask step. Once the batch work has
 * succeeded, beforeExecute takes the CacheFile from the CacheEntry held as data. It stores that
 * file on the owning task's shared result and makes that result the new data. Both constructors
 * only forward to BatchTask and record the owning task.
 */
package com.netease.common.download;

import com.netease.common.httpcache.CacheEntry;
import com.netease.common.storage.file.CacheFile;
import com.netease.common.task.BatchTask;
import com.netease.common.task.CallbackTask;

import java.util.List;

class CacheFetchJob extends BatchTask {
    public CacheFetchJob(final DownloadTask owner_, final CallbackTask parent,
            final Object data, int waitAllCompleted, int integrateOrder) {
        super(parent, data, waitAllCompleted, integrateOrder);
        this.owner = owner_;
    }

    public CacheFetchJob(final DownloadTask owner_, List<CallbackTask> tasks,
            final Object data, int waitAllCompleted, int integrateOrder) {
        super(tasks, data, waitAllCompleted, integrateOrder);
        this.owner = owner_;
    }

    @Override
    public void beforeExecute() {
        if (isSuccess()) {
            CacheFile file = null;
            Object object = getData();
            if (object != null) {
                if (object instanceof CacheEntry) {
                    CacheEntry entry = (CacheEntry) object;
                    file = entry.cacheFile;
                } else {
                    // Any data type other than CacheEntry sets status 1. The file stays null, so
                    // the result set below carries no file.
                    setStatus(1, 0);
                }
            } else {
                setStatus(1, 0);
            }

            // owner.result must be non-null; execute sets it before the request starts.
            owner.result.file = file;
            setData(owner.result);
        }
    }

    /**
     * This is the DownloadTask whose result this job fills in, set by either constructor.
     */
    final DownloadTask owner;
}
