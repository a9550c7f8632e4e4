/*
 * Routes clicks on the update dialog by the view's Integer tag. The settings page can open only
 * through the positive button.
 */
package com.netease.service.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.netease.idate.animation.DeepLinkRouter;

/**
 * Tag BUTTON_POSITIVE opens the settings page, then dismisses updateDialog. Every other tag, 0
 * included, only dismisses it.
 */
final class UpdateDialogClickListener implements View.OnClickListener {

    final Activity activity;

    UpdateDialogClickListener(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // A missing tag throws NullPointerException when unboxed.
        int action = (Integer) v.getTag();
        switch (action) {
            case DialogInterface.BUTTON_POSITIVE:
                DeepLinkRouter.openSettingPage(activity);
                // The settings page is opened before the dialog is dismissed.
                DensityUtils.updateDialog.dismiss();
                break;
            // Case 0 shares the default branch.
            case 0:
            default:
                DensityUtils.updateDialog.dismiss();
                break;
        }
    }
}
