package com.netease.service.helper;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.netease.idate.webview.ActivityWeb;

/**
 * Opens the web page for webType first, then dismisses the dialog.
 */
final class WebLinkClickListener implements View.OnClickListener {

    final Activity activity;
    final int webType;
    final Dialog dialog;

    WebLinkClickListener(final Activity activity, final int webType, final Dialog dialog) {
        this.activity = activity;
        this.webType = webType;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The activity starts before the dialog closes.
        ActivityWeb.startCoinChargeTab(activity, webType);
        dialog.dismiss();
    }
}
