package com.netease.engagement.dialog;

import android.view.View;

/**
 * The emoticon button: opens or closes the emoticon picker.
 */
class ResetClickListener implements View.OnClickListener {
    final SessionBottomViewHelper helper;

    ResetClickListener(SessionBottomViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        helper.toggleEmoticonPanel();
    }
}
