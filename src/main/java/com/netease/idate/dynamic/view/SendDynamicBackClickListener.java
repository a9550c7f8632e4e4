/*
 * Handles a click on the back control exactly like the owning activity's back button.
 */
package com.netease.idate.dynamic.view;

import android.view.View;

class SendDynamicBackClickListener implements View.OnClickListener {
    final ActivitySendDynamic owner;

    SendDynamicBackClickListener(ActivitySendDynamic activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        owner.onBackPressed();
    }
}
