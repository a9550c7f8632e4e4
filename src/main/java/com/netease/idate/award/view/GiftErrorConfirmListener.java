/*
 * Confirm handler for the blocking gift-list error dialog. Tapping it closes the publish activity,
 * the only way out because the dialog cannot be cancelled.
 */
package com.netease.idate.award.view;

import android.content.DialogInterface;

class GiftErrorConfirmListener implements DialogInterface.OnClickListener {
    final GiftListCallback owner;

    GiftErrorConfirmListener(GiftListCallback activityAwardPublishGiftListCallback) {
        owner = activityAwardPublishGiftListCallback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.owner.finish();
    }
}
