/*
 * Confirm button of the send-gift dialog: it sends the gift captured when the dialog was created,
 * so a later change of selection does not affect it. It then records that the confirmation was
 * shown and dismisses the dialog.
 */
package com.netease.idate.gift.view;

import android.view.View;

import com.netease.service.preference.PreferenceHelper;
import com.netease.service.protocol.meta.GiftInfo;

class SendConfirmClickListener implements View.OnClickListener {
    final GiftSendClickListener parent;
    final GiftInfo info;

    SendConfirmClickListener(GiftSendClickListener parent, GiftInfo info) {
        this.parent = parent;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        parent.keyboard.sendListener.onGiftSent(parent.keyboard.receiver, info);
        PreferenceHelper.markGiftConfirmShown(parent.keyboard.context);
        parent.keyboard.dialog.dismiss();
    }
}
