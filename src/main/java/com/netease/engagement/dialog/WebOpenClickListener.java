/*
 * Click handler that starts the coin-charge web activity from the fragment's activity, then
 * dismisses coinsDialog without clearing the reference.
 */
package com.netease.engagement.dialog;

import android.view.View;

import com.netease.idate.webview.ActivityWeb;

class WebOpenClickListener implements android.view.View.OnClickListener {
    final ChatDialogController outer;

    WebOpenClickListener(ChatDialogController chatDialogController) {
        outer = chatDialogController;
    }

    public void onClick(View view) {
        ActivityWeb.startCoinCharge(outer.chatFragment.getActivity());
        outer.coinsDialog.dismiss();
    }
}
