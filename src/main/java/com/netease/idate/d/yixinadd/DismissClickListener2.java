package com.netease.idate.d.yixinadd;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
    private final YixinAddFriendDialog owner;

    DismissClickListener2(YixinAddFriendDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The isShowing guard keeps dismiss from being called on a dialog already closed.
        if (owner.dialog.isShowing()) {
            owner.dialog.dismiss();
        }
    }
}
