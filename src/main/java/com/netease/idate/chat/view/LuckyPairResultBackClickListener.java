/*
 * The close button on the pair result action bar. It finishes the hosting activity without sending
 * any request.
 */
package com.netease.idate.chat.view;

import android.view.View;

class LuckyPairResultBackClickListener implements View.OnClickListener {

    final LuckyPairResultFragment fragment;

    LuckyPairResultBackClickListener(LuckyPairResultFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().finish();
    }
}
