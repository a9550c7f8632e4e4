/*
 * On click, opens the pay dialog from DensityUtils with no click listener and false. Nothing from
 * the fragment is used besides its activity.
 */
package com.netease.idate.chat.view;

import android.content.Context;
import android.view.View;

import com.netease.service.helper.DensityUtils;

class ShowPayDialogListener implements View.OnClickListener {

    final LuckyPairTwoKindFragment fragment;


    ShowPayDialogListener(LuckyPairTwoKindFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        DensityUtils.showPayDialog((Context) fragment.getActivity(), (View.OnClickListener) null, false);
    }
}
