/*
 * Description click handler that hides the top view and opens the keyboard on the description
 * field when the field is not focused. A field that is already focused only has the top view
 * hidden.
 */
package com.netease.idate.circle.create.fill;

import android.view.View;

import com.netease.util.KeyboardUtil;

class ShowKeyboardClickListener implements View.OnClickListener {
    final CircleCreateFillFragment fragment;
    final View view;

    ShowKeyboardClickListener(CircleCreateFillFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setVisibility(View.GONE);
        if (!fragment.descInput.isFocused()) {
            KeyboardUtil.showKeyboard(fragment.descInput);
        }
    }
}
