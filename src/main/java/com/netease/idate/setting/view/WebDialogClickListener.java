package com.netease.idate.setting.view;

import android.content.DialogInterface;
import android.view.View;

import com.netease.idate.webview.ActivityWeb;

/**
 * The dialog closes for every button. Only tag BUTTON_NEGATIVE opens the VIP charge page, with
 * argument 5.
 */
class WebDialogClickListener implements View.OnClickListener {
    final AdmirerListFragment owner;

    WebDialogClickListener(AdmirerListFragment admirerListFragment) {
        owner = admirerListFragment;
    }

    public void onClick(View v) {
        // The tag must be a non-null Integer, or the unboxing cast throws.
        int type = (Integer) v.getTag();
        owner.dialog.dismiss();
        switch (type) {
            case DialogInterface.BUTTON_NEGATIVE:
                ActivityWeb.startVipCharge(owner.getActivity(), 5);
                break;
            default:
                break;
        }
    }
}
