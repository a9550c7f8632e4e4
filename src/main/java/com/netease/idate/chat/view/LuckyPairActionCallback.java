/*
 * Sends a lucky card. onFinish runs the parent task's completion first, then dismisses the loading
 * dialog of the fragment held by the click listener.
 */
package com.netease.idate.chat.view;

import android.support.v4.app.Fragment;

import com.netease.idate.net.request.SendLuckyCardTask;

class LuckyPairActionCallback extends SendLuckyCardTask {
    final LuckyPairClickListener clickListener;

    LuckyPairActionCallback(LuckyPairClickListener luckyPairClickListener, Fragment host) {
        super(host);
        this.clickListener = luckyPairClickListener;
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        this.clickListener.chatView.dismissLoadingDialog();
    }
}
