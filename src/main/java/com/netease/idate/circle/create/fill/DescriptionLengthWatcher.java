/*
 * Keeps a description field to at most 100 characters and shows its length as a counter such as
 * "42/100". The counter is hidden when the field is empty.
 */
package com.netease.idate.circle.create.fill;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class DescriptionLengthWatcher implements TextWatcher {

    private TextView counterView;
    private EditText editText;

    public DescriptionLengthWatcher(EditText editText, TextView counterView) {
        this.editText = editText;
        this.counterView = counterView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String descriptionString = editText.getText().toString();
        if (TextUtils.isEmpty(descriptionString)) {
            counterView.setVisibility(View.INVISIBLE);
        } else if (descriptionString.length() > 100) {
            descriptionString = descriptionString.substring(0, 100);
            editText.setText(descriptionString);
        } else {
            counterView.setText(String.format("%d/100", descriptionString.length()));
            counterView.setVisibility(View.VISIBLE);
        }
    }
}
