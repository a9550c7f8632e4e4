/*
 * Back click handler that calls goBack only when the fragment's interceptBackPress returns false.
 */
package com.netease.idate.setting.view;

import android.view.View;

class GuardedClickListener implements View.OnClickListener {
    private final AccountAuthFragment fragment;

    GuardedClickListener(AccountAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(!fragment.interceptBackPress()) {
            fragment.goBack();
        }
    }
}
