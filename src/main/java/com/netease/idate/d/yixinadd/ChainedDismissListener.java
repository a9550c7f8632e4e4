/*
 * Dismiss listener tied to an AwardUserAvatarUploadDialog that passes each dismiss event on to an
 * optional second listener.
 */
package com.netease.idate.d.yixinadd;

import android.content.DialogInterface;

//chained dismiss: forwards the dismiss event to the wrapped listener, if any
class ChainedDismissListener implements DialogInterface.OnDismissListener {

    private final AwardUserAvatarUploadDialog dialog;
    private final DialogInterface.OnDismissListener listener;

    ChainedDismissListener(AwardUserAvatarUploadDialog dialog, DialogInterface.OnDismissListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // A null wrapped listener is allowed, and the event then ends here without effect.
        if (listener != null) {
            listener.onDismiss(dialogInterface);
        }
    }
}
