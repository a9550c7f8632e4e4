/*
 * Hides the share dialog, with its slide-out animation, when the dimmed background around the
 * panel is tapped.
 */
package com.netease.common.share.dialog;

import android.view.View;

class BackgroundClickListener implements View.OnClickListener {
    final ShareDialog dialog;

    BackgroundClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.hide();
    }
}
