/*
 * Click handler for the option dialog: it closes the dialog, then resumes the shared player.
 */
package com.netease.idate.circle.detail.view;

import android.view.View;

import com.netease.idate.meida.PlayerCenter;

class DismissMediaClickListener implements View.OnClickListener {

    final CircleDynamicListFragment fragment;

    DismissMediaClickListener(CircleDynamicListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View clickedView) {
        this.fragment.optionDialog.dismiss();
        // Playback resumes only after the dialog is gone.
        PlayerCenter.getInstance().resume();
    }
}
