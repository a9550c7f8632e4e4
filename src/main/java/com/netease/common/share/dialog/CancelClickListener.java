/*
 * Hides the share dialog, with its slide-out animation, when the cancel text is tapped.
 */
package com.netease.common.share.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ShareDialog dialog;

    CancelClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.hide();
    }
}
