/*
 * Clears the static DensityUtils.updateDialog reference whenever the dialog it is attached to is
 * dismissed.
 */
package com.netease.service.helper;

import android.content.DialogInterface;

final class ClearUpdateDialogOnDismissListener implements DialogInterface.OnDismissListener {

    @Override
    public void onDismiss(DialogInterface dialog) {
        DensityUtils.updateDialog = null;
    }
}
