/*
 * Reacts to a spinner choice by logging it, saving it as the debug_push_item setting and
 * refreshing the shown log.
 */
package com.netease.engagement.debug.push;

import android.view.View;
import android.widget.AdapterView;

import com.netease.date.R;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.push.message.interceptor.LogUtil;
import com.netease.service.config.AppSettings;

class PushSourceSelectedListener implements AdapterView.OnItemSelectedListener {
    final DebugPushActivity activity;

    PushSourceSelectedListener(DebugPushActivity activity) {
        this.activity = activity;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Guards against positions outside the sources array before indexing it.
        if (position < activity.sources.length && position >= 0) {
            LogUtil.log(EngagementApp.getInstance().getResources().getString(R.string.string_759388960) + activity.sources[position] + "]");
            AppSettings.putString(activity.getApplicationContext(), "debug_push_item", activity.sources[position]);
            // Clicking the refresh button reuses its listener, so the log is re-read on a
            // background thread after each selection.
            this.activity.findViewById(R.id.mButtonRefreshLog).performClick();
        }

    }

    public void onNothingSelected(AdapterView<?> parent) {
    }
}
