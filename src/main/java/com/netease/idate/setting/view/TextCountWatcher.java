/*
 * Keeps the counter under the text box up to date, showing how many of 400 characters remain and
 * colouring it by state.
 */
package com.netease.idate.setting.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.netease.date.R;

class TextCountWatcher implements TextWatcher {

    final YuanfenFragment owner;

    TextCountWatcher(YuanfenFragment fragment) {
        owner = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: 25 typed characters leave 375. Past the limit the value goes negative, so 410
        // characters show -10.
        int remainingChars = 400 - s.toString().length();
        owner.textCountView.setText(String.valueOf(remainingChars));
        // There are three colours: exactly 400 means an empty box, 1 to 399 means room is left,
        // and 0 or less means the limit is reached or passed.
        if (remainingChars == 400) {
            owner.textCountView.setTextColor(owner.getResources().getColor(R.color.ct2));
        } else if (remainingChars > 0) {
            owner.textCountView.setTextColor(owner.getResources().getColor(
                    R.color.home_yuanfen_text_count_tip1));
        } else {
            owner.textCountView.setTextColor(owner.getResources().getColor(
                    R.color.home_yuanfen_text_count_tip2));
        }
    }

}
