/*
 * Dialog dismiss listener that finishes the hosting activity, so the screen closes however the
 * dialog goes away.
 */
package com.netease.idate.circle.detail.view;

import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnDismissListener {

    final CircleDynamicListFragment fragment;

    FinishOnDismissListener(CircleDynamicListFragment fragment) {
        this.fragment = fragment;
    }

    public void onDismiss(DialogInterface dialog) {
        this.fragment.getActivity().finish();
    }
}
