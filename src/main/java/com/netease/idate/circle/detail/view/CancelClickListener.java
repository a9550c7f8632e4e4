/*
 * Action-bar left button of the summary editor: a click calls handleBack, which hides the keyboard
 * and may ask before leaving.
 */
package com.netease.idate.circle.detail.view;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final SummaryEditFragment fragment;

    CancelClickListener(SummaryEditFragment monitor) {
        this.fragment = monitor;
    }

    public void onClick(View view) {
        this.fragment.handleBack();
    }
}
