/*
 * Click listener for the bar's close icon; it hides the bar and drops its item through
 * DynamicBarHelper.hide.
 */
package com.netease.engagement.dialog;

import android.view.View;

class DynamicCloseListener implements View.OnClickListener {
    private final DynamicBarHelper owner;

    DynamicCloseListener(DynamicBarHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.hide();
    }
}
