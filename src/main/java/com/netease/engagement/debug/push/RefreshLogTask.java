/*
 * Reads the push log file off the UI thread, then posts the text through the view so
 * SetLogTextTask sets it on the UI thread.
 */
package com.netease.engagement.debug.push;

import android.view.View;

import com.netease.engagement.debug.util.DebugFileUtil;

class RefreshLogTask implements Runnable {
    final RefreshLogListener listener;
    final View view;

    RefreshLogTask(RefreshLogListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    public void run() {
        final String content = DebugFileUtil.readDebugFile("push_process_log.txt");
        this.view.post(new SetLogTextTask(this, content));
    }
}
