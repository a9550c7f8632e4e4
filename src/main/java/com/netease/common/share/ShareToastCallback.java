/*
 * Result callback for the share report sent by ShareStatistics.sendWebShare. It only writes a
 * verbose file-log entry tagged with a string resource: the process id on success, an empty
 * message on error.
 */
package com.netease.common.share;

import com.netease.common.log.FileLog;
import com.netease.date.R;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.idate.common.EngagementApp;

final class ShareToastCallback extends LifecycleCallback<Object> {
    @Override
    protected void onData(int what, String processId, Object data) {
        FileLog.logVerbose(EngagementApp.
                        getInstance().getResources().
                        getString(R.string.string_1426072166),
                "" + processId);
    }

    @Override
    protected void onError(int code, String msg) {
        FileLog.logVerbose(EngagementApp.
                        getInstance().getResources().
                        getString(R.string.string_1426072166),
                "");
    }
}
