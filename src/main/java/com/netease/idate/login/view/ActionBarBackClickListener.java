/*
 * Sends a click on the action bar's left button to the fragment's goBack, but only while the
 * fragment is still added.
 */
package com.netease.idate.login.view;

import android.view.View;

class ActionBarBackClickListener implements View.OnClickListener {

    private final LoginFragment fragment;

    ActionBarBackClickListener(LoginFragment fg) {
        this.fragment = fg;
    }

    @Override
    public void onClick(View v) {
        if (fragment.isAdded()) {
            fragment.goBack();
        }

    }
}
