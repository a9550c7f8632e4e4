/*
 * Saves the login-everyday switch on the settings screen for the current user each time the switch
 * changes.
 */
package com.netease.idate.setting.view;

import android.view.View;

import com.netease.engagement.widget.VisibilityListener;
import com.netease.service.preference.AppSettings;

class LoginEverydaySwitchListener implements VisibilityListener {
    LoginEverydaySwitchListener(SettingFragment host) {
        this.host = host;
    }

    final SettingFragment host;

    @Override
    public void onVisibilityChanged(View view, boolean isVisible) {
        // The argument order here is context, user id, flag, which differs from the gift-picture
        // setter.
        AppSettings.setLoginEverydayOn(host.getActivity(), host.userId, isVisible);
    }
}
