/*
 * Handles the only option in the not-enough-coins dialog: it opens the coin charge page and then
 * dismisses the dialog.
 */
package com.netease.idate.chat.image.viewer;

import android.view.View;

import com.netease.idate.webview.ActivityWeb;

class CoinsDialogClickListener implements View.OnClickListener {

    final ChatImageFragment fragment;

    CoinsDialogClickListener(final ChatImageFragment parentFragment) {
        this.fragment = parentFragment;
    }

    @Override
    public void onClick(View v) {
        ActivityWeb.startCoinCharge(fragment.getActivity());
        // Read at click time, by which point showCoinsDialog has already stored the dialog it
        // built this listener for.
        fragment.coinsDialog.dismiss();
    }
}
