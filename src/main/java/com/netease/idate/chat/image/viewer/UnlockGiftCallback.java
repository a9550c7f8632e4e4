/*
 * Handles the answer to an unlock gift request. A response carrying a privacy URL marks the
 * picture unlocked, enables praise and unlike, and starts the delayed chain of UnlockRunnable
 * followed by UnlockDelayRunnable. Any other response, or an error, rolls the fragment back so
 * that the user can try again.
 */
package com.netease.idate.chat.image.viewer;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.SendGiftCallback;
import com.netease.service.protocol.meta.SendGiftResult;

class UnlockGiftCallback extends SendGiftCallback {

    final UnlockClickListener clickListener;

    UnlockGiftCallback(UnlockClickListener clickListener, Fragment fragment, int giftNumExpect, final String giftId) {
        super(fragment, giftNumExpect, giftId);
        this.clickListener = clickListener;
    }

    @Override
    protected void onData(int statusCode, String responseData, SendGiftResult result) {
        // The base SendGiftCallback handling runs first, and only then is the fragment state
        // updated.
        super.onData(statusCode, responseData, result);
        // Success requires a non-null result with a non-empty privacy URL; anything else is
        // treated as failure.
        if (result != null && !TextUtils.isEmpty(result.getPrivacyUrl()) ) {
            clickListener.fragment.unlocked = true;
            clickListener.fragment.praiseLayout.setEnabled(true);
            clickListener.fragment.unlikeLayout.setEnabled(true);
            if(clickListener.fragment.pendingUnlockView != null) {
                // The 400 ms pause comes before the progress ring hides and the unlock animation
                // plays, so the new photo appears 400 + 1200 = 1600 ms after this response.
                clickListener.fragment.pendingUnlockView.postDelayed(new UnlockRunnable(this, result), 400);
            }
        } else {
            // Rollback: the progress ring hides, and the send-gift text in the pending overlay
            // becomes clickable again.
            clickListener.fragment.unlocked = false;
            clickListener.fragment.progressBar.setVisibility(View.GONE);
            if(clickListener.fragment.pendingUnlockView != null) {
                ((TextView) clickListener.fragment.pendingUnlockView.findViewById(R.id.txt_send_gift)).setClickable(true);
                clickListener.fragment.pendingUnlockView = null;
            }
        }
    }

    @Override
    protected void onError(int errorCode, String msg) {
        super.onError(errorCode, msg);
        clickListener.fragment.unlocked = false;
        clickListener.fragment.progressBar.setVisibility(View.GONE);
        if(clickListener.fragment.pendingUnlockView != null) {
            ((TextView) clickListener.fragment.pendingUnlockView.findViewById(R.id.txt_send_gift)).setClickable(true);
            clickListener.fragment.pendingUnlockView = null;
        }
        ToastUtil.showToast(clickListener.fragment.getActivity(), msg);
        // Error code 506 also opens the coins dialog after the toast.
        if (errorCode == 506) {
            clickListener.fragment.showCoinsDialog();
        }
    }
}
