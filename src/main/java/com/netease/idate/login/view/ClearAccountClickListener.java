/*
 * Empties the account field when the account delete button is clicked, and the emptied text then
 * reaches the field's text watchers.
 */
package com.netease.idate.login.view;

import android.view.View;

import com.netease.date.R;

class ClearAccountClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    ClearAccountClickListener(LoginFragment fg) {
        this.fragment = fg;
    }

    public void onClick(View v) {
        if (v.getId() == R.id.login_user_name_delete) {
            this.fragment.accountInput.setText("");
        }
    }
}
