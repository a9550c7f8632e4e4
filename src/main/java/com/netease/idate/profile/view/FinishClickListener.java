package com.netease.idate.profile.view;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final UserPageFragment fragment;

    FinishClickListener(UserPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadFailedDialog.dismiss();
        // The dialog closes first, then the host activity finishes.
        fragment.getActivity().finish();
    }
}
