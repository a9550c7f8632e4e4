/*
 * Click handler that opens DebugPushActivity through its static start method, using the clicked
 * view's context rather than the stored activity.
 */
package com.netease.engagement.debug;

import android.view.View;

import com.netease.engagement.debug.push.DebugPushActivity;

class OpenDebugPushListener implements View.OnClickListener {

    final DebugActivity activity;

    OpenDebugPushListener(DebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DebugPushActivity.start(v.getContext());
    }
}
