/*
 * Handles the back button on the sticker detail screen by popping one back-stack entry if any
 * exist, and otherwise finishing the activity with RESULT_OK so that its caller sees a success
 * result.
 */
package com.netease.idate.sticker.view;

import android.app.Activity;
import android.view.View;

class BackClickListener implements View.OnClickListener {
    final StickerDetailFragment fragment;

    BackClickListener(StickerDetailFragment stickerDetailFragment) {
        fragment = stickerDetailFragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getFragmentManager().getBackStackEntryCount() > 0) {
            fragment.getFragmentManager().popBackStack();
        } else {
            fragment.getActivity().setResult(Activity.RESULT_OK);
            fragment.getActivity().finish();
        }
    }
}
