package com.netease.engagement.dialog;

import android.view.View;

/**
 * The emoticon button: opens or closes the emoticon picker.
 */
class EmoticonPanelClickListener implements View.OnClickListener {
    final SessionBottomViewHelper helper;

    EmoticonPanelClickListener(SessionBottomViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        helper.toggleEmoticonPanel();
    }
}
