package com.netease.engagement.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Marks the draft changed and shows the send button while there is text.
 */
class DraftWatcher implements TextWatcher {
    final SessionBottomViewHelper helper;

    DraftWatcher(SessionBottomViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        helper.draftChanged = true;
        // The send and more buttons are mutually exclusive: send shows only while there is text.
        if (s.length() > 0) {
            helper.sendButton.setVisibility(View.VISIBLE);
            helper.moreButton.setVisibility(View.GONE);
        } else {
            helper.sendButton.setVisibility(View.GONE);
            helper.moreButton.setVisibility(View.VISIBLE);
        }
    }
}
