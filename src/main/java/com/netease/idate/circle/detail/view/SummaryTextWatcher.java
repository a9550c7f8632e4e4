/*
 * Watches the description field of SummaryEditFragment. After each change it writes the text's
 * length into the fragment's tipText through the txt_num_tip2 format, then turns on saving. It
 * reads the fragment's fields directly, so tipText must be set before the watcher is attached.
 */
package com.netease.idate.circle.detail.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.netease.date.R;

/**
 * Keeps the length tip current and enables Save once the description was edited.
 */
class SummaryTextWatcher implements TextWatcher {
    final SummaryEditFragment fragment;

    SummaryTextWatcher(SummaryEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.tipText.setText(String.format(fragment.getString(R.string.txt_num_tip2), s.length()));
        fragment.updateSaveButton(true);
    }
}
