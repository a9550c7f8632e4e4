/*
 * Handles clicks on the gift keyboard: the coin button opens the coin page, and the send button
 * sends the gift currently selected in GiftImageLoader to the keyboard's receiver. A paid gift may
 * first open a confirmation dialog. SendConfirmClickListener then does the send, and
 * SendDialogDismissListener clears keyboard.dialog, which also stops a second dialog from opening.
 */
package com.netease.idate.gift.view;

import android.view.View;

import com.netease.date.R;
import com.netease.engagement.b.GiftImageLoader;
import com.netease.framework.widget.ToastUtil;
import com.netease.service.helper.DensityUtils;
import com.netease.service.preference.PreferenceHelper;
import com.netease.service.protocol.meta.GiftInfo;

class GiftSendClickListener implements View.OnClickListener {
    final GiftKeyboardView keyboard;

    GiftSendClickListener(GiftKeyboardView keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.mLeftCoin:
            keyboard.openCoinPage();
            break;
        case R.id.txt_send:
            GiftInfo gift = GiftImageLoader.getSelectedGift();
            if (gift != null) {
                if (keyboard.sendListener != null) {
                    // The confirmation path needs all four conditions: the keyboard reports it
                    // cannot send, no dialog is already open, the price is above 0, and the
                    // preference says confirmation is still required. Otherwise the gift is sent
                    // at once.
                    if (!keyboard.canSendGift() && keyboard.dialog == null
                            && gift.getPrice() > 0 && PreferenceHelper.isGiftConfirmRequired(keyboard.context)) {
                        // Only a receiver whose portrait sex is 0 gets the dialog; a null receiver
                        // or any other sex value sends straight away.
                        if (keyboard.receiver != null && keyboard.receiver.portrait
                                .getSex() == 0) {
                            keyboard.dialog = DensityUtils.createDialog(keyboard.context, keyboard.getResources().getString(R.string.identity_sendgift_tips),
                                    R.string.send, new SendConfirmClickListener(this, gift), R.string.quitAccept,
                                    new SendDialogDismissListener(this));
                        }
                        else {
                            keyboard.sendListener.onGiftSent(keyboard.receiver, gift);
                        }
                    }
                    else {
                        keyboard.sendListener.onGiftSent(keyboard.receiver, gift);
                    }
                }
                // Runs whenever a gift was selected, even when the dialog has just opened and the
                // send is still waiting, so the keyboard closes at once.
                if (keyboard.closeListener != null)
                    keyboard.closeListener.onClose();
            }
            else {
                // With no gift selected, nothing is sent and the keyboard stays open.
                ToastUtil.showToast(keyboard.context, keyboard.context.getString(R.string.sendgift_no_gift_choosed));
            }
            break;
        default:
            break;
        }
    }
}
