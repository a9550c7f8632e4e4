/*
 * Confirm button of the discard-changes dialog: a click leaves the summary editor through exitPage
 * without saving.
 */
package com.netease.idate.circle.detail.view;

import android.view.View;

class LeaveConfirmListener implements View.OnClickListener {

    final SummaryEditFragment fragment;

    LeaveConfirmListener(SummaryEditFragment monitor) {
        this.fragment = monitor;
    }

    public void onClick(View view) {
        this.fragment.exitPage();
    }
}
