/*
 * Click handler for the keyword-match tip's operation button: on the first click it creates the
 * holder's add-friend dialog and stores it on the holder, and later clicks reuse that dialog.
 */
package com.netease.engagement.chat;

import android.view.View;

import com.netease.idate.d.yixinadd.YixinAddFriendDialog;

class KeywordsOperationListener implements View.OnClickListener {

    KeywordsOperationListener(MyMessageHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if(null == holder.keywordsDialog) {
            holder.keywordsDialog = new YixinAddFriendDialog(holder.keywordsTipLayout.getContext(), 3);
        }
        holder.keywordsDialog.onAddFriendClick();
    }

    final MyMessageHolder holder;
}
