/*
 * Confirm button of the fate guide: it dismisses the guide if a dialog exists and opens the fate
 * screen with true. It then logs the "fate" selection under the female_fate popup and records in
 * settings that fate was opened.
 */
package com.netease.idate.d.yixinadd;

import android.view.View;

import com.netease.idate.setting.view.ActivityYuanfen;
import com.netease.service.config.AppSettings;

class OpenFateClickListener implements View.OnClickListener {
    final FateDialogController controller;

    OpenFateClickListener(FateDialogController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (controller.dialog != null) {
            controller.dialog.dismiss();
        }
        ActivityYuanfen.startFromActivity(controller.activity, true);
        FateDialogController.reportEventDetail("female_fate", "fate");
        AppSettings.setOpenFateDone(controller.activity, true);
    }
}
