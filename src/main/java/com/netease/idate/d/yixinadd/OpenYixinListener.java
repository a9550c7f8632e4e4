/*
 * Click listener that opens a fixed web page in a viewing activity, then closes the owning
 * YixinAddFriendDialog if it is showing.
 */
package com.netease.idate.d.yixinadd;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.netease.common.log.FileLog;

class OpenYixinListener implements View.OnClickListener {

    final YixinAddFriendDialog owner;

    OpenYixinListener(YixinAddFriendDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Uri yixinUri = Uri.parse("http://www.yixin.im/");
        Intent intent = new Intent(Intent.ACTION_VIEW, yixinUri);
        try {
            // A launch failure, such as no activity handling the intent, is only logged, so the
            // dialog still closes.
            this.owner.context.startActivity(intent);
        } catch (Exception e) {
            FileLog.logException(e);
        }
        if (this.owner.dialog.isShowing()) {
            this.owner.dialog.dismiss();
        }
    }
}
