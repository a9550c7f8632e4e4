/*
 * Writes the dynamic-post pia switch to SettingsFlags whenever it changes. Unlike the other switch
 * listeners, this flag is not keyed by user id.
 */
package com.netease.idate.setting.view;

import android.view.View;

import com.netease.engagement.b.SettingsFlags;
import com.netease.engagement.widget.VisibilityListener;

class PiaSwitchListener implements VisibilityListener {
    PiaSwitchListener(SettingFragment host) {
        this.host = host;
    }

    final SettingFragment host;

    @Override
    public void onVisibilityChanged(View view, boolean isVisible) {
        SettingsFlags.setPiaSwitchOn(isVisible);
    }
}
