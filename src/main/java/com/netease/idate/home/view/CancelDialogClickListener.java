/*
 * Closes the award tip dialog held by HomeFragment when the view this listener is attached to is
 * clicked.
 */
package com.netease.idate.home.view;

import android.view.View;

/**
 * 取消对话框被点击
 */
class CancelDialogClickListener implements View.OnClickListener {
    final HomeFragment homeFragment;

    CancelDialogClickListener(HomeFragment tabMainActivity) {
        this.homeFragment = tabMainActivity;
    }

    @Override
    public void onClick(View view) {
        this.homeFragment.awardTipDialog.dismiss();
    }
}
