/*
 * Runs after the reveal delay that LuckyCardCallback posts, and replaces the card page with the
 * result page built from the drawn pair info.
 */
package com.netease.idate.chat.view;

import android.support.v4.app.FragmentActivity;

import com.netease.service.protocol.meta.GetLuckyCard;

class ShowResultRunnable implements Runnable {

    final LuckyCardCallback callback;
    final GetLuckyCard card;

    ShowResultRunnable(LuckyCardCallback getLuckyCardAsyncObjectHandler, GetLuckyCard card) {
        this.callback = getLuckyCardAsyncObjectHandler;
        this.card = card;
    }

    @Override
    public void run() {
        FragmentActivity activity = callback.fragment.getActivity();
        // If the page closed during the delay, nothing happens, so no result page opens after the
        // user has left.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ActivityLuckyPairCardResult.startWithInfo(activity, card.getPairInfo());
        activity.finish();
    }
}
