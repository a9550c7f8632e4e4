/*
 * Runs when the popup closes by any route: it notifies the callback, starts the hide animation,
 * then drops the window reference.
 */
package com.netease.common.share.dialog;

import android.widget.PopupWindow;

class DismissListener implements PopupWindow.OnDismissListener {
    final ShareDialog dialog;

    DismissListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss() {
        if (dialog.listener != null) {
            dialog.listener.onDismiss();
        }
        dialog.hide();
        // Cleared so that the runnable posted when the slide-out ends skips dismissing a window
        // that is already closed.
        dialog.popupWindow = null;
    }
}
