/*
 * Closes the fragment's frozenDialog and then finishes the host activity, so the page closes along
 * with the dialog.
 */
package com.netease.idate.profile.view;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final FragmentUserPageGirl fragment;

    DismissDialogClickListener(FragmentUserPageGirl f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.frozenDialog.dismiss();
        fragment.getActivity().finish();
    }
}
