/*
 * On click, opens the coin-charge web page for the host activity and then dismisses the page's
 * coins dialog.
 */
package com.netease.idate.profile.view;

import android.view.View;

import com.netease.idate.webview.ActivityWeb;

class GirlPageWebDialogClickListener implements View.OnClickListener {
    GirlPageWebDialogClickListener(final FragmentUserPageGirl whichPage) {
        page = whichPage;
    }

    @Override
    public void onClick(View v) {
        ActivityWeb.startCoinCharge(page.getActivity());
        page.coinsDialog.dismiss();
    }

    final FragmentUserPageGirl page;
}
