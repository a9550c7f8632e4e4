/*
 * Forwards the gift-unlock response to the fragment after the base SendGiftCallback has handled
 * it. A result goes to handleUnlockResult. An error hides the progress bar and ends the unlock.
 */
package com.netease.idate.profile.view;

import android.support.v4.app.Fragment;
import android.view.View;

import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.SendGiftCallback;
import com.netease.service.protocol.meta.SendGiftResult;

class UnlockGiftCallback extends SendGiftCallback {

    final UnlockClickListener owner;

    UnlockGiftCallback(UnlockClickListener owner, Fragment host, int giftMode, String userId) {
        super(host, giftMode, userId);
        this.owner = owner;
    }

    @Override
    protected void onData(int responseCode, String message, SendGiftResult data) {
        super.onData(responseCode, message, data);
        owner.owner.handleUnlockResult(data);
    }

    @Override
    protected void onError(int errorCode, String errorMessage) {
        super.onError(errorCode, errorMessage);
        if (owner.owner.loadingBar != null) {
            owner.owner.loadingBar.setVisibility(View.GONE);
        }
        // Dropping both references lets the next unlock tap start from fresh state.
        owner.owner.unlockView = null;
        owner.owner.loadingBar = null;
        // Error 506 opens the coin charge dialog; any other error is shown as a toast.
        if (errorCode == 506) {
            owner.owner.showCoinsDialog();
        } else {
            ToastUtil.showToast(owner.owner.getActivity(), errorMessage);
        }
    }
}
