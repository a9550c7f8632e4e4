/*
 * Forwards a click to the fragment's exitPage; it is the confirm button of the discard-edits
 * dialog.
 */
package com.netease.idate.profile.view;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final SelfIntroFragment fragment;

    CancelClickListener(SelfIntroFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.exitPage();
    }
}
