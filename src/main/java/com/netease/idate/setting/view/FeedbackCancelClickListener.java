/*
 * Left action bar button of the feedback page. A click either leaves directly or asks before
 * discarding typed text.
 */
package com.netease.idate.setting.view;

import android.view.View;

class FeedbackCancelClickListener implements View.OnClickListener {
    final FeedbackFragment owner;

    FeedbackCancelClickListener(FeedbackFragment feedbackFragment) {
        owner = feedbackFragment;
    }

    public void onClick(View view) {
        owner.trySubmitOrExit();
    }
}
