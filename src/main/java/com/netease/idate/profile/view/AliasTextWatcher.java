/*
 * Rewrites the ActivitySetAlias tip text after every edit; the other two callbacks do nothing.
 */
package com.netease.idate.profile.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.netease.date.R;

/**
 * Keeps the alias length shown under the input as the user types.
 */
class AliasTextWatcher implements TextWatcher {
    final ActivitySetAlias activity;

    AliasTextWatcher(ActivitySetAlias activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // s.length() counts UTF-16 chars, so one emoji can add two. That count is what fills the
        // alias_txt_num_tip format.
        activity.tipText.setText(String.format(activity.getString(R.string.alias_txt_num_tip), s.length()));
    }
}
