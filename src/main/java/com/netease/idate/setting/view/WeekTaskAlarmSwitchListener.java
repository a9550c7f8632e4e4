/*
 * Saves the week task alarm switch state to app settings on each change. The fragment attaches it
 * only when the alarm row is not hidden.
 */
package com.netease.idate.setting.view;

import android.view.View;

import com.netease.service.prefs.AppSettings;

class WeekTaskAlarmSwitchListener implements com.netease.engagement.widget.VisibilityListener {
    private final PushSettingFragment fragment;

    WeekTaskAlarmSwitchListener(PushSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVisibilityChanged(View view, boolean checked) {
        AppSettings.setWeekTaskAlarmEnabled(fragment.getActivity(), checked);
    }
}
