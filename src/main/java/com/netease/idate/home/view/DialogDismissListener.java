/*
 * Clears HomeFragment's dynamicDialog reference once that dialog is dismissed, so the fragment no
 * longer holds a closed dialog.
 */
package com.netease.idate.home.view;

import android.content.DialogInterface;

/**
 * 对话框消失监听器
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {
    final HomeFragment homeFragment;

    DialogDismissListener(HomeFragment tabMainActivity) {
        this.homeFragment = tabMainActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.homeFragment.dynamicDialog = null;
    }
}
