package com.netease.idate.setting.view;

import android.view.View;

/**
 * Asks the server to turn the switch on. FateSwitchCallback re-renders the page.
 */
class OpenStateClickListener implements View.OnClickListener {

    final YuanfenFragment owner;

    OpenStateClickListener(YuanfenFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.saveOpenState(true);
    }

}
