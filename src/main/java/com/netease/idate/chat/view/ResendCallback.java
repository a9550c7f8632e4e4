/*
 * Sends a lucky card again once the resend dialog is confirmed. When the request finishes, it
 * closes the result fragment's loading dialog, reaching it through ResendClickListener and
 * CheckLuckyPairCallback.
 */
package com.netease.idate.chat.view;

import com.netease.idate.net.request.SendLuckyCardTask;

class ResendCallback extends SendLuckyCardTask {

    final ResendClickListener parent;

    ResendCallback(ResendClickListener parent, android.support.v4.app.Fragment lifecycle) {
        super(lifecycle);
        this.parent = parent;
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        parent.parent.fragment.dismissLoadingDialog();
    }
}
