package com.netease.engagement.widget;

import android.view.View;

/**
 * Handles a click by emptying the inner text view of its DeleteableEditText, setting its text to
 * an empty string.
 */
class ClearTextListener implements View.OnClickListener {
    final DeleteableEditText editText;

    ClearTextListener(DeleteableEditText instance) {
        editText = instance;
    }

    @Override
    public void onClick(View v) {
        editText.textView.setText("");
    }
}
