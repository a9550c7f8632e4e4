/*
 * Runs after a lucky card is sent and resets the fragment's cards through the callback's owner.
 * The animation is skipped only when both PairingManager and AppSettings allow skipping.
 */
package com.netease.idate.chat.view;

import com.netease.idate.pairing.PairingManager;
import com.netease.service.config.AppSettings;

class RefreshLuckyCardRunnable implements Runnable {

    final SendLuckyCardCallback callback;

    RefreshLuckyCardRunnable(SendLuckyCardCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean isSkip = PairingManager.getInstance().isSkipAnimation() &&
                AppSettings.isAnimationSkipEnabled();
        callback.owner.fragment.cardView.resetCards(isSkip);
    }
}
