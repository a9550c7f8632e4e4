/*
 * Middle step of the unlock sequence: it hides the progress ring, plays the unlock tone when sound
 * is enabled for the signed-in user, plays the overlay's unlock animation, and then schedules
 * UnlockDelayRunnable 1200 ms later on the same overlay.
 */
package com.netease.idate.chat.image.viewer;

import android.view.View;

import com.netease.service.config.AppSettings;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.meta.SendGiftResult;
import com.netease.util.SystemTonePlayer;

class UnlockRunnable implements Runnable {

    final UnlockGiftCallback callback;
    final SendGiftResult result;

    UnlockRunnable(final UnlockGiftCallback callback, final SendGiftResult result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.clickListener.fragment.progressBar.setVisibility(View.GONE);
        if(AppSettings.isSoundEnabled(callback.clickListener.fragment.getActivity(), AccountManager.getInstance().getUserIdLong())) {
            SystemTonePlayer.getInstance(callback.clickListener.fragment.getActivity()).playAsset("date_unlock.mp3");
        }
        // Relies on pendingUnlockView still being set; only the failure paths and
        // UnlockDelayRunnable clear it.
        callback.clickListener.fragment.pendingUnlockView.playUnlockAnimation();
        callback.clickListener.fragment.pendingUnlockView.postDelayed(new UnlockDelayRunnable(this), 1200L);
    }
}
