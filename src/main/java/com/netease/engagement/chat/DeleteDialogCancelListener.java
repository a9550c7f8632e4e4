/*
 * Cancel listener for the renderer's delete dialog. Cancelling resumes shared PlayerCenter
 * playback, just as a non-positive button does in the delete click listeners.
 */
package com.netease.engagement.chat;

import android.content.DialogInterface;

import com.netease.idate.meida.PlayerCenter;

class DeleteDialogCancelListener implements DialogInterface.OnCancelListener {
    final DynamicItemRenderer holder;

    DeleteDialogCancelListener(DynamicItemRenderer holder) {
        this.holder = holder;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        PlayerCenter.getInstance().resume();
    }
}
