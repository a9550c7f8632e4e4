/*
 * Runs after a dynamic is sent and resets the fragment's cards. The animation is skipped only when
 * both PairingManager and AppSettings allow skipping.
 */
package com.netease.idate.chat.view;

import com.netease.idate.pairing.PairingManager;
import com.netease.service.config.AppSettings;

class RefreshCardRunnable implements Runnable {
    final SendDynamicCallback callback;

    RefreshCardRunnable(SendDynamicCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean isSkip = PairingManager.getInstance().isSkipAnimation() &&
                AppSettings.isAnimationSkipEnabled();
        callback.owner.fragment.cardView.resetCards(isSkip);
    }
}
