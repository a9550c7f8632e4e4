/*
 * Attached to the post's content field in ActivitySendDynamic. After each change it makes
 * numTipText visible and writes the length into it through the send_dynamic_txt_num_tip format.
 */
package com.netease.idate.dynamic.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.netease.date.R;

/**
 * Keeps the character count under the text field current while the user types.
 */
class ContentTextWatcher implements TextWatcher {
    final ActivitySendDynamic activity;

    ContentTextWatcher(ActivitySendDynamic activity) {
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
        activity.numTipText.setVisibility(View.VISIBLE);
        // The length is taken from contentEdit.getEmotText(), not from the Editable s, so the
        // count reflects that text.
        activity.numTipText.setText(String.format(activity.getString(R.string.send_dynamic_txt_num_tip),
                activity.contentEdit.getEmotText().length()));
    }
}
