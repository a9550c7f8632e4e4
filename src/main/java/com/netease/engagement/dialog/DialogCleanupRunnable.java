/*
 * Runnable that closes crownDialog while the fragment is still attached, drops the reference, then
 * runs the controller's level-up check.
 */
package com.netease.engagement.dialog;

class DialogCleanupRunnable implements Runnable {
    final ChatDialogController outer;

    DialogCleanupRunnable(ChatDialogController chatDialogController) {
        outer = chatDialogController;
    }

    public void run() {
        if (outer.crownDialog != null && outer.crownDialog.isShowing()) {
            // A detached fragment (getActivity null) skips the dismiss, but the reference is still
            // cleared below.
            if (outer.chatFragment.getActivity() != null) {
                outer.crownDialog.dismiss();
            }
        }
        if (outer.crownDialog != null) {
            outer.crownDialog = null;
        }
        outer.checkLevelUp();
    }
}
