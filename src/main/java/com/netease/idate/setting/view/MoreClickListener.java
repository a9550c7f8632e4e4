/*
 * Handler for the action bar's left button; it opens the More list dialog through showMoreDialog.
 */
package com.netease.idate.setting.view;

import android.view.View;

class MoreClickListener implements View.OnClickListener {

    final YuanfenFragment owner;

    MoreClickListener(YuanfenFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.showMoreDialog();
    }

}
