/*
 * Reacts to each edit of the application text by writing the text's current length into the
 * activity's tip view; the two earlier callbacks do nothing.
 */
package com.netease.idate.home.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.netease.date.R;

/**
 * Keeps the counter under the application text up to date.
 */
class ContentTextWatcher implements TextWatcher {
    final ActivityApplyForTheBestCP activity;

    ContentTextWatcher(ActivityApplyForTheBestCP activity) {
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
        // The count is the number of chars in the whole text after the edit, so five typed
        // characters fill the resource's format with 5; that string must take one integer
        // argument.
        activity.tipText.setText(String.format(activity.getString(R.string.apply_bestcp_txt_num_tip), s.length()));
    }
}
