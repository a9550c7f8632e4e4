/*
 * Final step of the unlock sequence, run 1200 ms after the unlock animation starts: it restores
 * the send-gift control, clears pendingUnlockView and shows the photo from the unlocked URL.
 */
package com.netease.idate.chat.image.viewer;

import android.widget.TextView;

import com.netease.date.R;

class UnlockDelayRunnable implements Runnable {

    final UnlockRunnable parent;

    UnlockDelayRunnable(final UnlockRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Stops early if the activity is gone or finishing, and the rest of the sequence is then
        // not carried out.
        if (parent.callback.clickListener.fragment.getActivity() == null || parent.callback.clickListener.fragment.getActivity().isFinishing()) {
            return;
        }

        if (parent.callback.clickListener.fragment.pendingUnlockView != null) {
            ((TextView) parent.callback.clickListener.fragment.pendingUnlockView.findViewById(R.id.txt_send_gift)).setClickable(true);
            parent.callback.clickListener.fragment.pendingUnlockView = null;
        }

        parent.callback.clickListener.fragment.pictureInfo.picUrl = parent.result.getPrivacyUrl();
        // showPhoto adds a new PhotoView and runs the usual cache, thumbnail and full-image path
        // for the new URL.
        parent.callback.clickListener.fragment.showPhoto(parent.callback.clickListener.fragment.pictureInfo.picUrl);
    }
}
