/*
 * Runs after the delay that LuckyCardCallback's error path posts, and replaces the card page with
 * the result page, which it opens by the fragment's pair id.
 */
package com.netease.idate.chat.view;

import android.support.v4.app.FragmentActivity;

class DelayedResultRunnable implements Runnable {

    final LuckyCardCallback callback;

    DelayedResultRunnable(LuckyCardCallback getLuckyCardAsyncObjectHandler) {
        this.callback = getLuckyCardAsyncObjectHandler;
    }

    @Override
    public void run() {
        FragmentActivity activity = callback.fragment.getActivity();
        // The check runs when the delay ends, not when it is posted, because the page can close in
        // the meantime; without pairInfo there is no id to open the result page with.
        if (callback.fragment.pairInfo == null || activity == null || activity.isFinishing()) {
            return;
        }
        ActivityLuckyPairCardResult.startById(activity, callback.fragment.pairInfo.getId());
        activity.finish();
    }
}
