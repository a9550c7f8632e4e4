/*
 * Click handler for the debug crash row: onClick throws a RuntimeException on the UI thread, and
 * nothing here catches it.
 */
package com.netease.engagement.debug;

import android.view.View;

/**
 * Kill An App
 */
class ForceCrashListener implements View.OnClickListener {

    final DebugActivity activity;

    ForceCrashListener(DebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        throw new RuntimeException("Force Crash !");
    }
}
