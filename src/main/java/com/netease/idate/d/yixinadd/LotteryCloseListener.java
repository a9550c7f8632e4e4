/*
 * Handles the buttons of the close-lottery confirm dialog, reading which button was pressed from
 * the view tag. The negative button turns the gift dialog flag off for the current user. Every
 * button then dismisses the dialog and nulls the controller's field so a new dialog can be
 * created.
 */
package com.netease.idate.d.yixinadd;

import android.content.DialogInterface;
import android.view.View;

import com.netease.service.config.AppSettings;
import com.netease.service.db.account.AccountManager;

class LotteryCloseListener implements View.OnClickListener {
    final FateDialogController controller;

    LotteryCloseListener(FateDialogController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a non-null Integer; unboxing null throws NullPointerException.
        final int type = (Integer) v.getTag();
        switch (type) {
            case DialogInterface.BUTTON_NEGATIVE:
                AppSettings.setGiftDialogFlag(controller.activity, AccountManager.getInstance().getUserIdLong(), false);
                break;
            default:
                break;
        }
        if (controller.dialog != null && controller.dialog.isShowing()) {
            controller.dialog.dismiss();
            controller.dialog = null;
        }
    }
}
