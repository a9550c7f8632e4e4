/*
 * Stores the notification sound switch state in app settings on every change. The fragment's views
 * stay as they are.
 */
package com.netease.idate.setting.view;

import android.view.View;

import com.netease.service.prefs.AppSettings;

class SoundSwitchListener implements com.netease.engagement.widget.VisibilityListener {

    private final PushSettingFragment fragment;

    SoundSwitchListener(PushSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVisibilityChanged(View view, boolean checked) {
        AppSettings.setSoundEnabled(fragment.getActivity(), checked);
    }
}
