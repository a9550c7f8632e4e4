/*
 * Confirm button of the feedback discard dialog; a click leaves the feedback page without
 * submitting.
 */
package com.netease.idate.setting.view;

import android.view.View;

class ExitConfirmClickListener implements View.OnClickListener {
    final FeedbackFragment owner;

    ExitConfirmClickListener(FeedbackFragment feedbackFragment) {
        owner = feedbackFragment;
    }

    public void onClick(View view) {
        owner.exitPage();
    }
}
