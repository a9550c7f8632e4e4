/*
 * After every edit, updates FeedbackFragment's counter text and its submit state from the current
 * content.
 */
package com.netease.idate.setting.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.netease.date.R;

/**
 * Shows the feedback length and allows submitting once there is text.
 */
class FeedbackTextWatcher implements TextWatcher {
    final FeedbackFragment owner;

    FeedbackTextWatcher(FeedbackFragment owner) {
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
        owner.numTipView.setText(String.format(owner.getString(R.string.txt_num_tip), s.length()));
        owner.setSubmitEnabled(!TextUtils.isEmpty(s.toString().trim()));
    }
}
