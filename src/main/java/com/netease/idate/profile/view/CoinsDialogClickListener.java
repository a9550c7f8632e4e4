/*
 * Handles the single entry of the not-enough-coins dialog by opening the coin charge web page and
 * then dismissing the dialog, which showCoinsDialog keeps for reuse.
 */
package com.netease.idate.profile.view;

import android.view.View;

import com.netease.idate.webview.ActivityWeb;

class CoinsDialogClickListener implements View.OnClickListener {

    final PrivatePhotoFragment owner;

    CoinsDialogClickListener(PrivatePhotoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ActivityWeb.startCoinCharge(owner.getActivity());
        owner.coinsDialog.dismiss();
    }
}
