/*
 * Result handler for a feedback submission, created by the submit click listener with the feedback
 * text and photo paths that the upload base class receives. Success dismisses the loading dialog,
 * shows the success toast, hides the keyboard and leaves the page. Failure dismisses the dialog
 * and shows the server message.
 */
package com.netease.idate.setting.view;

import android.support.v4.app.Fragment;
import android.view.inputmethod.InputMethodManager;

import com.netease.date.R;
import com.netease.idate.net.request.UploadInfoCallback;

import java.util.ArrayList;

class FeedbackSubmitCallback extends UploadInfoCallback {
    final FeedbackSubmitClickListener owner;

    FeedbackSubmitCallback(FeedbackSubmitClickListener onClickListener, android.support.v4.app.Fragment host, String s, ArrayList arraylist) {
        super(host, s, arraylist);
        owner = onClickListener;
    }

    @Override
    protected void onData(int i, String s, Object object) {
        // The base class handling runs first, before the feedback page reacts.
        super.onData(i, s, object);
        owner.owner.dismissLoadingDialog();
        owner.owner.showToastResId(R.string.setting_fb_sucess);
        InputMethodManager inputmethodmanager = (InputMethodManager) owner.owner.getActivity().getSystemService(
                "input_method");
        if (inputmethodmanager.isActive() && owner.owner.getActivity().getCurrentFocus() != null) {
            inputmethodmanager.hideSoftInputFromWindow(owner.owner.getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Leaves the page the same way the fragment's exit does: it pops the back stack if that
        // has entries and finishes the activity otherwise.
        if (owner.owner.getFragmentManager().getBackStackEntryCount() > 0) {
            owner.owner.getFragmentManager().popBackStack();
        } else {
            owner.owner.getActivity().finish();
        }
    }

    @Override
    protected void onError(int i, String s) {
        super.onError(i, s);
        owner.owner.dismissLoadingDialog();
        owner.owner.showToastText(s);
    }

}
