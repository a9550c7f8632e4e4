/*
 * This task, when run, calls scaleCard on the card view for the given layout with false as the
 * flag, so a caller can defer that step by posting it.
 */
package com.netease.idate.chat.view.widget;

import android.widget.RelativeLayout;

class CardRevealRunnable implements Runnable {
    final RelativeLayout layout;
    final LuckyPairCardView view;

    CardRevealRunnable(LuckyPairCardView view, RelativeLayout layout) {
        this.view = view;
        this.layout = layout;
    }

    @Override
    public void run() {
        view.scaleCard(layout, false);
    }
}
