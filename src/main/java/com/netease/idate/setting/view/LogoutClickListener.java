/*
 * Handles the buttons of the logout confirm dialog. On the positive button it sends a loop-back
 * message of type 1, runs the app's logout handling, finishes the settings activity and closes the
 * floating window if one exists. It then closes the dialog for either button.
 */
package com.netease.idate.setting.view;

import android.content.DialogInterface;
import android.view.View;

import com.netease.idate.common.EngagementApp;
import com.netease.idate.music.floatwindow.FloatWindowManager;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.LoopBack;

class LogoutClickListener implements View.OnClickListener {
    LogoutClickListener(SettingFragment host) {
        this.host = host;
    }

    final SettingFragment host;

    @Override
    public void onClick(View v) {
        // The dialog helper tags each button with its DialogInterface button constant.
        int tag = (Integer)v.getTag();
        switch (tag) {
            case DialogInterface.BUTTON_POSITIVE:
                {
                    LoopBack lb = new LoopBack();
                    lb.setType(1);
                    ProtocolManager.getInstance().sendLoopBack(lb);

                    EngagementApp.getInstance().onLogout();
                    host.getActivity().finish();

                    // This check comes first, so getInstance is only called when an instance
                    // already exists.
                    if (FloatWindowManager.isInstantiated()) {
                        FloatWindowManager.getInstance().dismiss();
                    }
                    break;
                }
        }
        // This also runs after the activity was finished, and for the negative button.
        if (host.dialog != null && host.dialog.isShowing()) {
            host.dialog.dismiss();
            host.dialog = null;
        }
    }
}
