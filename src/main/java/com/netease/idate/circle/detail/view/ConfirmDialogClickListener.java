/*
 * Confirm button of the host's follow dialog. It asks the presenter to toggle the follow state,
 * then dismisses that same dialog.
 */
package com.netease.idate.circle.detail.view;

import android.view.View;

/**
 * Feature 确认菜单点击
 */
class ConfirmDialogClickListener implements View.OnClickListener {
    final CircleDynamicListFragment host;

    ConfirmDialogClickListener(CircleDynamicListFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.presenter.toggleFollow();
        host.followConfirmDialog.dismiss();
    }
}
