/*
 * Dialog cancel listener that resumes the shared player when the dialog is cancelled rather than
 * closed by a button.
 */
package com.netease.idate.circle.detail.view;

import android.content.DialogInterface;

import com.netease.idate.meida.PlayerCenter;

class MediaCancelListener implements DialogInterface.OnCancelListener {

    final CircleDynamicListFragment fragment;

    MediaCancelListener(CircleDynamicListFragment fragment) {
        this.fragment = fragment;
    }

    public void onCancel(DialogInterface dialog) {
        PlayerCenter.getInstance().resume();
    }
}
