/*
 * Closes the fragment's shared delete-confirmation dialog when its cancel button is tapped,
 * leaving the current selection untouched.
 */
package com.netease.idate.setting.view;

import android.view.View;

class CancelDialogClickListener implements View.OnClickListener{
    final PhotoListFragment fragment;

    CancelDialogClickListener(PhotoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.deleteDialog.dismiss();
    }
}
