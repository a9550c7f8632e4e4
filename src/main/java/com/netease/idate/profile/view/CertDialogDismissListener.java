/*
 * Clears the user page's stored certification dialog when that dialog is dismissed, so the next
 * cert-tips click can build a new one.
 */
package com.netease.idate.profile.view;

import android.content.DialogInterface;

class CertDialogDismissListener implements DialogInterface.OnDismissListener {
    final UserPageClickListener listener;

    CertDialogDismissListener(UserPageClickListener l) {
        listener = l;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        listener.fragment.progressDialog = null;
    }
}
