/*
 * Saves the audio play mode switch state to app settings on every change. Nothing on screen is
 * touched here.
 */
package com.netease.idate.setting.view;

import android.view.View;

import com.netease.service.prefs.AppSettings;

class AudioModeSwitchListener implements com.netease.engagement.widget.VisibilityListener {
    private final PushSettingFragment fragment;

    AudioModeSwitchListener(PushSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVisibilityChanged(View view, boolean checked) {
        AppSettings.setAudioPlayModeOn(fragment.getActivity(), checked);
    }

}
