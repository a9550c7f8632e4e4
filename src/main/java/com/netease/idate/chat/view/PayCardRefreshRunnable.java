/*
 * Runs after a lucky card payment and scales the fragment's cards out. The animation is skipped
 * only when both PairingManager and AppSettings allow skipping.
 */
package com.netease.idate.chat.view;

import com.netease.idate.pairing.PairingManager;
import com.netease.service.config.AppSettings;

class PayCardRefreshRunnable implements Runnable {

    final PayLuckyCardCallback callback;

    PayCardRefreshRunnable(PayLuckyCardCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean isSkip = PairingManager.getInstance().isSkipAnimation() && AppSettings.isAnimationSkipEnabled();
        callback.parent.fragment.cardView.scaleOutCards(isSkip);
    }
}
