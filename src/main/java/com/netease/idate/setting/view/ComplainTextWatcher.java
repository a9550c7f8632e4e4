package com.netease.idate.setting.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows how many characters the complaint holds and lets the form decide its send button.
 */
class ComplainTextWatcher implements TextWatcher {
    final ComplainBaseFragment owner;

    ComplainTextWatcher(ComplainBaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.numTip.setText(String.valueOf(s.length()));
        owner.updateSubmitButton();
    }
}
