/*
 * On click, dismisses the controller's dialog if there is one and opens the yuanfen settings
 * screen with its flag set to true.
 */
package com.netease.idate.d.yixinadd;

import android.view.View;

import com.netease.idate.setting.view.ActivityYuanfen;

class YuanfenClickListener implements View.OnClickListener {
    final FateDialogController dialog;

    YuanfenClickListener(FateDialogController controller) {
        this.dialog = controller;
    }

    @Override
    public void onClick(View v) {
        if (dialog.dialog != null) {
            dialog.dialog.dismiss();
        }
        ActivityYuanfen.startFromActivity(dialog.activity, true);
    }
}
