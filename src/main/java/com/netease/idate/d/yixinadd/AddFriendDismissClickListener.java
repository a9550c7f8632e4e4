/*
 * Click listener that closes the owner's dialog, checking isShowing first so a click on a dialog
 * already gone does nothing.
 */
package com.netease.idate.d.yixinadd;

import android.view.View;

class AddFriendDismissClickListener implements View.OnClickListener {
    private final YixinAddFriendDialog owner;

    AddFriendDismissClickListener(YixinAddFriendDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.dialog.isShowing()) {
            owner.dialog.dismiss();
        }
    }
}
