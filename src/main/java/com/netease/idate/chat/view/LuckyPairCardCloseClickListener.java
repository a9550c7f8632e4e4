/*
 * Finishes the lucky pair card page's activity when the action bar's close button is clicked, with
 * no confirmation step.
 */
package com.netease.idate.chat.view;

import android.view.View;

class LuckyPairCardCloseClickListener implements View.OnClickListener {

    final LuckyPairCardFragment fragment;

    LuckyPairCardCloseClickListener(LuckyPairCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
