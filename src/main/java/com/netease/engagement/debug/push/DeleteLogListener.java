/*
 * Deletes the push process log file and then shows whatever reading it back returns, both on the
 * UI thread, unlike the background refresh.
 */
package com.netease.engagement.debug.push;

import android.view.View;

import com.netease.engagement.debug.util.DebugFileUtil;

class DeleteLogListener implements View.OnClickListener {
    final DebugPushActivity activity;

    DeleteLogListener(DebugPushActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        DebugFileUtil.deleteDebugFile("push_process_log.txt");
        String content = DebugFileUtil.readDebugFile("push_process_log.txt");
        this.activity.messageView.setText(content);
    }
}
