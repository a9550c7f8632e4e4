/*
 * Save button of the summary editor: it hides the keyboard, shows a waiting message and sends the
 * typed text to the presenter as the new description.
 */
package com.netease.idate.circle.detail.view;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.netease.date.R;

class SaveClickListener implements View.OnClickListener {

    final SummaryEditFragment fragment;

    SaveClickListener(SummaryEditFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        // The keyboard is hidden only when the fragment holds an input method manager.
        if (this.fragment.inputMethod != null) {
            this.fragment.inputMethod.hideSoftInputFromWindow(this.fragment.inputEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // The fragment dismisses this message in onFinish, which onError also calls.
        this.fragment.showLoadingMessage(this.fragment.getString(R.string.waiting));
        this.fragment.presenter.updateDescription(fragment.inputEdit.getText().toString());
    }
}
