/*
 * Click handler for the failed-send icon; it only asks the holder to show its resend confirmation
 * dialog.
 */
package com.netease.engagement.chat;

import android.view.View;

class ResendClickListener implements View.OnClickListener {

    ResendClickListener(MyMessageHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.showResendDialog();
    }

    final MyMessageHolder holder;
}
