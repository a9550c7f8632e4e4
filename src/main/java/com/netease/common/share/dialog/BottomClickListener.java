package com.netease.common.share.dialog;

import android.view.View;

/**
 * Set on the bottom panel by ShareDialog.inflateView.
 */
class BottomClickListener implements View.OnClickListener {
    final ShareDialog dialog;

    BottomClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    /** Consumes clicks on the bottom panel so they do not reach the background. */
    @Override
    public void onClick(View v) {

    }
}
