/*
 * Starts a new thread per click that reads the push log and posts it back through the clicked
 * view.
 */
package com.netease.engagement.debug.push;

import android.view.View;

class RefreshLogListener implements View.OnClickListener {
    final DebugPushActivity activity;

    RefreshLogListener(DebugPushActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        (new Thread(new RefreshLogTask(this, v))).start();
    }
}
