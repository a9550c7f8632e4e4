package com.netease.idate.profile.view;

class DismissDialogRunnable implements Runnable {

    final UserPageFragment fragment;

    DismissDialogRunnable(UserPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.avatarDialog != null) {
            fragment.avatarDialog.dismiss();
        }
        // Cleared even when already null, so checkPendingActions runs with no dialog set.
        fragment.avatarDialog = null;
        fragment.checkPendingActions();
    }
}
