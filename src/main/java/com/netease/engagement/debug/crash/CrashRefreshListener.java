/*
 * Clears every stored crash file, then reloads the activity's adapter from disk so the list shows
 * what remains; nothing is reloaded while the adapter is still null.
 */
package com.netease.engagement.debug.crash;

import android.view.View;

class CrashRefreshListener implements View.OnClickListener {
    final CrashInfoActivity activity;

    CrashRefreshListener(CrashInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        CrashLogs.clearAll();
        if (this.activity.adapter != null) {
            this.activity.adapter.setRecords(CrashLogs.loadRecords());
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
