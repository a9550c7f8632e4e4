/*
 * Dismiss listener tied to a host fragment. Its callback body is empty, so a dismissal runs no
 * extra work here.
 */
package com.netease.idate.circle.detail.view;

import android.content.DialogInterface;

/**
 * Feature 对话框消失监听
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {
    final CircleDynamicListFragment host;

    DialogDismissListener(CircleDynamicListFragment host) {
        this.host = host;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {

    }
}
