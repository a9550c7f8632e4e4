/*
 * Click listener for the register button of the password screen. It toggles the soft keyboard when
 * the input method is active, then always submits the owning dialog's password.
 */
package com.netease.idate.d.yixinadd;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ToggleInputListener implements View.OnClickListener {

    final YixinAddFriendDialog owner;

    ToggleInputListener(YixinAddFriendDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
        Object inputMethodService = this.owner.context.getSystemService("input_method");
        if (inputMethodService != null) {
            InputMethodManager imm = (InputMethodManager) inputMethodService;
            if (imm.isActive()) {
                // The flags are 0 for show and HIDE_NOT_ALWAYS for hide.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        this.owner.submitPassword();
    }
}
