/*
 * Click handler for the action bar's left button that hands the tap to the registration page's
 * goBack.
 */
package com.netease.idate.login.view;

import android.view.View;

class BackClickListener implements View.OnClickListener{
    final RegisterEntranceFragment fragment;

    BackClickListener(RegisterEntranceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.goBack();
    }

}
