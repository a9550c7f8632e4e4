/*
 * Click listener whose only action is asking the owner YixinAddFriendDialog to hide the soft
 * keyboard.
 */
package com.netease.idate.d.yixinadd;

import android.view.View;

class SecondaryClickListener implements View.OnClickListener {
    private final YixinAddFriendDialog owner;

    SecondaryClickListener(YixinAddFriendDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.hideKeyboard();
    }
}
