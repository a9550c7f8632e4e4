/*
 * Click handler that opens the coin recharge web page from the fragment's activity and then
 * dismisses the coins dialog.
 */
package com.netease.idate.profile.view;

import android.view.View;

import com.netease.idate.webview.ActivityWeb;

class OpenWebDismissClickListener implements View.OnClickListener {

    final PersonalDataFragment work;

    OpenWebDismissClickListener(PersonalDataFragment work) {
        this.work = work;
    }

    @Override
    public void onClick(View v) {
        ActivityWeb.startCoinCharge(work.getActivity());
        work.coinsDialog.dismiss();
    }

}
