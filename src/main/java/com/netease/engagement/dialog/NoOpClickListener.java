package com.netease.engagement.dialog;

import android.view.View;

/**
 * Keeps a tap on the tip text from reaching the tip behind it.
 */
class NoOpClickListener implements View.OnClickListener {
    final SessionBottomViewHelper helper;

    NoOpClickListener(SessionBottomViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
    }
}
