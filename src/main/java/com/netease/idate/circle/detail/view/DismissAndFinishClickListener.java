/*
 * Click handler that closes the follow tip dialog and then finishes the hosting activity.
 */
package com.netease.idate.circle.detail.view;

import android.view.View;

class DismissAndFinishClickListener implements View.OnClickListener {

    final CircleDynamicListFragment fragment;

    DismissAndFinishClickListener(CircleDynamicListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View clickedView) {
        // The dialog is dismissed first, so it does not outlive the activity's window.
        this.fragment.followTipDialog.dismiss();
        this.fragment.getActivity().finish();
    }
}
