/*
 * Forwards a tap on the tip view to YixinTipController.showYixinDialog, which creates the dialog
 * on first use.
 */
package com.netease.engagement.dialog;

import android.view.View;

class YixinTipClickListener implements View.OnClickListener {

    final YixinTipController owner;

    YixinTipClickListener(YixinTipController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showYixinDialog();
    }
}
