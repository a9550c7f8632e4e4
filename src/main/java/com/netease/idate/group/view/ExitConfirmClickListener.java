/*
 * Handles a button of the exit confirmation dialog: it dismisses and forgets the fragment's
 * exitDialog, then closes the activity only for the positive button.
 */
package com.netease.idate.group.view;

import android.content.DialogInterface;
import android.view.View;

class ExitConfirmClickListener implements View.OnClickListener {
    ExitConfirmClickListener(GroupChatFragment fragment) {
        this.fragment = fragment;
    }

    final GroupChatFragment fragment;

    @Override
    public void onClick(View v) {
        if (fragment.exitDialog != null) {
            if (fragment.exitDialog.isShowing()) {
                fragment.exitDialog.dismiss();
            }
            fragment.exitDialog = null;
        }
        // The view's tag must hold an Integer dialog button id for this unboxing.
        if ((Integer)v.getTag() == DialogInterface.BUTTON_POSITIVE) {
            fragment.getActivity().finish();
        }
    }
}
