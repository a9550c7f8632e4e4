/*
 * Opens the chest info page for a lottery reward. It dismisses the controller's popup, then opens
 * chestInfoUrl with the reward's type as the type query parameter, so type 2 gives
 * "...chestinfo?type=2".
 */
package com.netease.idate.d.yixinadd;

import android.content.Context;
import android.view.View;

import com.netease.idate.webview.ActivityCommonWebEntrance;
import com.netease.service.protocol.meta.DailyLotteryGiftInfo;

class LotteryQueryListener implements View.OnClickListener {
    final FateDialogController controller;
    final DailyLotteryGiftInfo lotteryInfo;

    LotteryQueryListener(FateDialogController controller, DailyLotteryGiftInfo info) {
        this.controller = controller;
        this.lotteryInfo = info;
    }

    @Override
    public void onClick(View v) {
        controller.dialog.dismiss();
        ActivityCommonWebEntrance.openUrl((Context) controller.activity, controller.chestInfoUrl + "?type=" + lotteryInfo.getType(), false);
    }
}
