/*
 * Click listener that dismisses the controller's dialog and sends the login lottery request. It
 * passes itself to LotteryGiftCallback so the reply can reach the controller.
 */
package com.netease.idate.d.yixinadd;

import android.view.View;

import com.netease.idate.api.IdateApi;

class LotteryClickListener implements View.OnClickListener {

    final FateDialogController controller;

    LotteryClickListener(FateDialogController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        this.controller.dialog.dismiss();
        IdateApi.getInstance().tryLoginLottery(new LotteryGiftCallback(this));
    }
}
