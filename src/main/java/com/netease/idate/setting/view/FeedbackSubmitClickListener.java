/*
 * Submit button handler of the feedback page. Blank text shows a hint toast. Otherwise a loading
 * message appears, and the trimmed text and selected photo paths are sent with a callback that
 * closes the page on success.
 */
package com.netease.idate.setting.view;

import android.text.TextUtils;
import android.view.View;

import com.netease.date.R;
import com.netease.idate.api.IdateApi;

class FeedbackSubmitClickListener implements View.OnClickListener {
    final FeedbackFragment owner;

    FeedbackSubmitClickListener(FeedbackFragment feedbackFragment) {
        owner = feedbackFragment;
    }

    public void onClick(View view) {
        // Whitespace-only text counts as blank, because the text is trimmed first.
        if (TextUtils.isEmpty(owner.inputEditText.getText().toString().trim())) {
            owner.showToastResId(R.string.setting_fb_no_content);
        } else {
            owner.showLoadingMessage(owner.getResources().getString(R.string.req_waiting));
            IdateApi.getInstance().sendFeedback(
                    new FeedbackSubmitCallback(this, owner,
                            owner.inputEditText.getText().toString().trim(), owner.selectedPaths));
        }
    }
}
