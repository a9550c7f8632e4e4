package com.netease.idate.d.yixinadd;

import android.view.View;

class SendCodeClickListener implements View.OnClickListener {
    private final YixinAddFriendDialog owner;

    SendCodeClickListener(YixinAddFriendDialog owner) {
        this.owner = owner;
    }

    /**
     * Sending the code is delegated wholly to owner.isYixinInstalled().
     */
    @Override
    public void onClick(View v) {
        owner.isYixinInstalled();
    }
}
