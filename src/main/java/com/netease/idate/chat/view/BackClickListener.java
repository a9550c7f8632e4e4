/*
 * Handles the close button of the two-kind lucky pair page by handing the exit to the host
 * activity's confirm step.
 */
package com.netease.idate.chat.view;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final LuckyPairTwoKindFragment fragment;

    BackClickListener(LuckyPairTwoKindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Any other host activity makes the click do nothing.
        if (fragment.getActivity() instanceof ActivityLuckyPairCard)
            ((ActivityLuckyPairCard) fragment.getActivity()).exitWithConfirm();
    }
}
