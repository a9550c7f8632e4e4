/*
 * Handles the confirm button of a crash-record delete dialog: it removes the record's file, then
 * tells the holder's optional callback which record went.
 */
package com.netease.engagement.debug.crash;

import android.content.DialogInterface;

class CrashDeleteListener implements DialogInterface.OnClickListener {
    final CrashItemHolder holder;

    CrashDeleteListener(CrashItemHolder holder) {
        this.holder = holder;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        CrashLogs.deleteRecord(this.holder.item.timestamp);
        if (this.holder.deleteCallback != null) {
            this.holder.deleteCallback.onRecordDeleted(this.holder.item);
        }

    }
}
