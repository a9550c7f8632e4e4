/*
 * Saves the gift-picture switch on the settings screen for the current user each time the switch
 * changes.
 */
package com.netease.idate.setting.view;

import android.view.View;

import com.netease.engagement.widget.VisibilityListener;
import com.netease.service.preference.AppSettings;

class GiftsPicToneSwitchListener implements VisibilityListener {
    GiftsPicToneSwitchListener(SettingFragment host) {
        this.host = host;
    }

    final SettingFragment host;

    @Override
    public void onVisibilityChanged(View view, boolean isVisible) {
        // The argument order here is context, flag, user id, which differs from the login-everyday
        // setter.
        AppSettings.setGiftsPicToneOn(host.getActivity(),
                isVisible, host.userId);
    }
}
