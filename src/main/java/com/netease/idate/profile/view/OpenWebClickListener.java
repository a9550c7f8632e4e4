package com.netease.idate.profile.view;

import android.view.View;

import com.netease.idate.webview.ActivityWeb;

class OpenWebClickListener implements View.OnClickListener {

    final UserPageFragment fragment;

    OpenWebClickListener(UserPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The charge page opens before the coins dialog closes; coinsDialog must be non-null.
        ActivityWeb.startCoinCharge(fragment.getActivity());
        fragment.coinsDialog.dismiss();
    }
}
