/*
 * Click listener whose only action is calling openYixin on the owner YixinAddFriendDialog,
 * whatever view was clicked.
 */
package com.netease.idate.d.yixinadd;

import android.view.View;

class SendCodeClickListener implements View.OnClickListener {
    private final YixinAddFriendDialog owner;

    SendCodeClickListener(YixinAddFriendDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openYixin();
    }
}
