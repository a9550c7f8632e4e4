/*
 * Opens the owner's menu, which includes delete, when the signed-in account owns the dynamic;
 * otherwise opens the visitor's menu with report or share-to-friend.
 */
package com.netease.idate.dynamic.view;

import android.view.View;

class MoreMenuClickListener implements View.OnClickListener {

    final DynamicDetailFragment fragment;

    MoreMenuClickListener(DynamicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.isOwner()) {
            fragment.showMoreDialog();
        } else {
            fragment.showCommentDialog();
        }
    }
}
