/*
 * Stores the vibrate switch state in app settings on each change, with no effect on any view.
 */
package com.netease.idate.setting.view;

import android.view.View;

import com.netease.service.prefs.AppSettings;

class VibrateSwitchListener implements com.netease.engagement.widget.VisibilityListener {
    private final PushSettingFragment fragment;

    VibrateSwitchListener(PushSettingFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onVisibilityChanged(View view, boolean checked) {
        AppSettings.setVibrateEnabled(fragment.getActivity(), checked);
    }
}
