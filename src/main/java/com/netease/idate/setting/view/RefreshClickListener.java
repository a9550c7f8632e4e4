/*
 * Click handler that reloads the account auth screen through the fragment's refresh on every
 * click.
 */
package com.netease.idate.setting.view;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    private final AccountAuthFragment fragment;

    RefreshClickListener(AccountAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.refresh();
    }
}
