/*
 * Opens identity authentication from the certification dialog's action button, then dismisses that
 * dialog and clears the field the page shares with it.
 */
package com.netease.idate.profile.view;

import android.view.View;

import com.netease.idate.setting.view.ActivityIdentityAuth;

class IdentityAuthClickListener implements View.OnClickListener {
    final UserPageClickListener listener;

    IdentityAuthClickListener(UserPageClickListener l) {
        listener = l;
    }

    @Override
    public void onClick(View v) {
        ActivityIdentityAuth.start(listener.fragment.getActivity(), 0);
        if (listener.fragment.progressDialog != null) {
            listener.fragment.progressDialog.dismiss();
            // Clearing here matters because the cert-tips click builds a dialog only while this
            // field is null.
            listener.fragment.progressDialog = null;
        }
    }
}
