/*
 * Dismiss listener whose onDismiss does nothing for any dialog.
 */
package com.netease.service.helper;

import android.content.DialogInterface;

final class EmptyDismissListener implements DialogInterface.OnDismissListener {

    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
