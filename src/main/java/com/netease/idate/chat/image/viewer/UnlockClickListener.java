/*
 * Starts unlocking a private picture when either overlay is tapped: it disables the tapped view,
 * remembers its overlay, shows the progress ring and sends a gift request for the private image.
 */
package com.netease.idate.chat.image.viewer;

import android.view.View;

import com.netease.idate.api.IdateApi;
import com.netease.idate.common.widget.UnLockView;

class UnlockClickListener implements View.OnClickListener {

    final ChatImageFragment fragment;

    UnlockClickListener(final ChatImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Once unlocked is true, taps do nothing.
        if (!fragment.unlocked) {
            v.setClickable(false);
            // The tapped view's third ancestor must be the UnLockView; the callbacks later
            // re-enable its controls through this reference.
            fragment.pendingUnlockView = (UnLockView) v.getParent().getParent().getParent();
            fragment.progressBar.setVisibility(View.VISIBLE);
            // An expected gift count of 0 and a null gift id are passed both to the request and to
            // UnlockGiftCallback.
            IdateApi.getInstance().sendGift(String.valueOf(fragment.userId), null, String.valueOf(fragment.privateImageId), 0, null, new UnlockGiftCallback(this, fragment, 0, null));
        }
    }
}
