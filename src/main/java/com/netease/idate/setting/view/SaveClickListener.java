/*
 * Done button handler in the action bar; it delegates to saveContent, which also leaves the
 * screen.
 */
package com.netease.idate.setting.view;

import android.view.View;

class SaveClickListener implements View.OnClickListener {

    final YuanfenFragment owner;

    SaveClickListener(YuanfenFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.saveContent();
    }

}
