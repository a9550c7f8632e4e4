/*
 * Lets a tap on the gift tip close its popup.
 */
package com.netease.engagement.dialog;

import android.view.View;

/**
 * A tap on the gift tip closes it.
 */
class DismissClickListener implements View.OnClickListener {
    final SessionBottomViewHelper helper;

    DismissClickListener(SessionBottomViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        // The isShowing check skips a popup that is already closed, and the null check skips one
        // that was never made.
        if (helper.giftTipPopup != null && helper.giftTipPopup.isShowing()) {
            helper.giftTipPopup.dismiss();
        }
    }
}
