/*
 * Reacts to the master push message switch. It shows the sub-settings layout when the switch is on
 * and hides it with GONE, so it takes no space, when off. It then stores the new state.
 */
package com.netease.idate.setting.view;

import android.view.View;

import com.netease.service.prefs.AppSettings;

class MsgSwitchListener implements com.netease.engagement.widget.VisibilityListener {
    private final PushSettingFragment fragment;

    MsgSwitchListener(PushSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVisibilityChanged(View view, boolean checked) {

        if (checked) {
            fragment.allSubLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.allSubLayout.setVisibility(View.GONE);
        }
        AppSettings.setPushMsgEnabled(fragment.getActivity(), checked);
    }
}
