/*
 * Dismisses HomeFragment's award tip dialog on click, the same action as CancelDialogClickListener
 * performs.
 */
package com.netease.idate.home.view;

import android.view.View;

/**
 * 关闭Awardtip被点击
 */
class CloseDialogClickListener implements View.OnClickListener {
    final HomeFragment homeFragment;

    CloseDialogClickListener(HomeFragment tabMainActivity) {
        this.homeFragment = tabMainActivity;
    }

    @Override
    public void onClick(View view) {
        this.homeFragment.awardTipDialog.dismiss();
    }
}
