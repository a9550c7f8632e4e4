/*
 * Click listener that dismisses the controller's dialog first, then hands control to the
 * controller's level-down gift handling.
 */
package com.netease.idate.d.yixinadd;

import android.view.View;

class HideAndLevelChangeClickListener implements View.OnClickListener {

    final FateDialogController controller;

    HideAndLevelChangeClickListener(FateDialogController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        this.controller.dialog.dismiss();
        this.controller.handleLevelDownGift();
    }
}
