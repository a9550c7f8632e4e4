/*
 * Confirm button of the lottery result popup: it closes the popup, then runs the controller's
 * level-change check, which may open the level dialog.
 */
package com.netease.idate.d.yixinadd;

import android.view.View;

class LotteryConfirmListener implements View.OnClickListener {
    final FateDialogController controller;

    LotteryConfirmListener(FateDialogController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.dialog.dismiss();
        controller.handleLevelDownGift();
    }
}
