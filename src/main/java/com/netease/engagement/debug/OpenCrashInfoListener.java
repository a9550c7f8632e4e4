/*
 * Click handler that opens CrashInfoActivity through its static start method, using the
 * DebugActivity given at construction as the context.
 */
package com.netease.engagement.debug;

import android.view.View;

import com.netease.engagement.debug.crash.CrashInfoActivity;

class OpenCrashInfoListener implements View.OnClickListener {

    final DebugActivity activity;

    OpenCrashInfoListener(DebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CrashInfoActivity.start(activity);
    }
}
