/*
 * Reacts to the no-disturb switch by showing or collapsing the time period layout and storing the
 * new state. As a result, the period row is only visible while the mode is on.
 */
package com.netease.idate.setting.view;

import android.view.View;

import com.netease.service.prefs.AppSettings;

class NoDisturbSwitchListener implements com.netease.engagement.widget.VisibilityListener {
    private final PushSettingFragment fragment;

    NoDisturbSwitchListener(PushSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVisibilityChanged(View view, boolean checked) {
        if (checked) {
            fragment.timeLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.timeLayout.setVisibility(View.GONE);
        }
        AppSettings.setNoDisturbingEnabled(fragment.getActivity(), checked);
    }
}
