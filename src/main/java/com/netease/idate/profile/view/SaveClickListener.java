/*
 * Starts the self-intro save: hides the keyboard when an input manager exists, shows a waiting
 * message, and sends the edited text as the user signature; SaveCallback handles the reply.
 */
package com.netease.idate.profile.view;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.netease.date.R;
import com.netease.idate.api.IdateApi;

class SaveClickListener implements View.OnClickListener {
    final SelfIntroFragment fragment;

    SaveClickListener(SelfIntroFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        if (fragment.inputMethod != null) {
            fragment.inputMethod.hideSoftInputFromWindow(fragment.editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        fragment.showLoadingMessage(fragment.getString(R.string.waiting));
        // The fragment is also passed as the callback's lifecycle owner.
        IdateApi.getInstance().updateUserSignature(fragment.editText.getText().toString(), new SaveCallback(this, fragment));
    }
}
